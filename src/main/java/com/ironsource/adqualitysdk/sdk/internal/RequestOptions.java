/*
 * Holds the settings for a request: a mutable RequestSettings record of limits, entries, depth and
 * classes, plus the NodeMatcher and FieldProvider it was built with. Builder creates one
 * RequestOptions up front, and each with* call writes into its settings through the static
 * accessors. buildWithHandler then attaches the matcher, provider, entries and depth and returns
 * that same instance. The isAtLeast* checks compare a value against one stored threshold with >=,
 * and RequestSettings defines equality and hashing over every setting.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

public final class RequestOptions {
    /**
     * Created once per instance and never replaced; Builder and withBaseClass write into it in
     * place.
     */
    public RequestSettings options;
    public NodeMatcher matcher;
    public FieldProvider handler;

    private RequestOptions() {
        this.options = new RequestSettings();
    }

    /**
     * The byte argument is ignored; this constructor only gives outside code a way in, since the
     * no-argument one is private.
     */
    public RequestOptions(byte b) {
        this();
    }

    public final boolean isEnabled() {
        return RequestSettings.isEnabled(options);
    }

    public final int getDepth() {
        return RequestSettings.getDepth(options);
    }

    /**
     * Passes when i is at least minWidth; with the default of -1, any non-negative i passes.
     */
    public final boolean isAtLeastMinimum(int i) {
        return isAtLeast(i, RequestSettings.getMinWidth(options));
    }

    public final boolean isAtLeastMaxHeight(int i) {
        return isAtLeast(i, RequestSettings.getMaxHeight(options));
    }

    /**
     * With the default minCount of Integer.MAX_VALUE, only Integer.MAX_VALUE itself passes until
     * the builder lowers the limit.
     */
    public final boolean isAtLeastMinCount(int i) {
        return isAtLeast(i, RequestSettings.getMinCount(options));
    }

    public final boolean isAtLeastMaxCount(int i) {
        return isAtLeast(i, RequestSettings.getMaxCount(options));
    }

    /**
     * Returns minHeight once i reaches maxWidth, and 0 otherwise. With maxWidth 3 and minHeight
     * 10, i = 5 gives 10 and i = 2 gives 0. With both left at -1, any i from -1 upward gives -1.
     */
    public final int getLimitOrZero(int i) {
        if (isAtLeast(i, RequestSettings.getMaxWidth(options))) {
            return RequestSettings.getMinHeight(options);
        }
        return 0;
    }

    public final NodeMatcher getMatcher() {
        return matcher;
    }

    public final FieldProvider getHandler() {
        return handler;
    }

    public final List<String> getEntries() {
        return RequestSettings.getEntries(options);
    }

    /**
     * Stores cls as the base class and returns the live settings object, so later changes to the
     * result also change this RequestOptions.
     */
    public final RequestSettings withBaseClass(Class cls) {
        RequestSettings.setBaseClass(options, cls);
        return options;
    }

    /**
     * The comparison is inclusive: a value equal to the limit passes.
     */
    public static boolean isAtLeast(int i, int limit) {
        return i >= limit;
    }

    public static final class Builder {
        /**
         * The single instance that every with* call and build write into. build returns it, so
         * using the builder afterwards keeps changing the object already returned.
         */
        public RequestOptions target = new RequestOptions((byte) 0);

        public final Builder withMinCount(int i) {
            RequestSettings.setMinCount(RequestOptions.getOptions(target), i);
            return this;
        }

        public final Builder withMaxWidth(int i) {
            RequestSettings.setMaxWidth(RequestOptions.getOptions(target), i);
            return this;
        }

        public final Builder withMinHeight(int i) {
            RequestSettings.setMinHeight(RequestOptions.getOptions(target), i);
            return this;
        }

        public final Builder withMinWidth(int i) {
            RequestSettings.setMinWidth(RequestOptions.getOptions(target), i);
            return this;
        }

        public final Builder withMaxCount(int i) {
            RequestSettings.setMaxCount(RequestOptions.getOptions(target), i);
            return this;
        }

        public final Builder withMaxHeight(int i) {
            RequestSettings.setMaxHeight(RequestOptions.getOptions(target), i);
            return this;
        }

        public final Builder withEnabled(boolean z) {
            RequestSettings.setEnabled(RequestOptions.getOptions(target), z);
            return this;
        }

        public final Builder withUnlimitedWidth(boolean z) {
            // true stores -1, which every non-negative value reaches; false stores
            // Integer.MAX_VALUE, which only that value reaches. This writes maxWidth, the same
            // field withMaxWidth sets, so whichever call comes later wins.
            int i = z ? -1 : Integer.MAX_VALUE;
            RequestSettings.setMaxWidth(RequestOptions.getOptions(target), i);
            return this;
        }

        public final Builder withPayload(Object obj) {
            RequestSettings.setPayload(RequestOptions.getOptions(target), obj);
            return this;
        }

        public final Builder withUnlimitedMinCount(boolean z) {
            // Same mapping for minCount: true gives -1 and false gives Integer.MAX_VALUE, which is
            // also the default.
            int i = z ? -1 : Integer.MAX_VALUE;
            RequestSettings.setMinCount(RequestOptions.getOptions(target), i);
            return this;
        }

        public final RequestOptions build(NodeMatcher nodeMatcher, List<String> list, int i) {
            // Builds with no FieldProvider, which leaves both handler and handlerClass null.
            return buildWithHandler(nodeMatcher, null, list, i);
        }

        public final RequestOptions buildWithHandler(NodeMatcher nodeMatcher, FieldProvider fieldProvider, List<String> list, int i) {
            // The two setHandler overloads are chosen by the argument's static type: this call
            // sets matcher and the next one sets handler.
            RequestOptions.setHandler(target, nodeMatcher);
            RequestOptions.setHandler(target, fieldProvider);
            RequestSettings.setEntries(RequestOptions.getOptions(target), list);
            RequestSettings.setDepth(RequestOptions.getOptions(target), i);
            // nodeMatcher must not be null, because its getClass call would throw. fieldProvider
            // may be null, in which case a null handler class is recorded.
            RequestSettings.setMatcherClass(RequestOptions.getOptions(target), nodeMatcher.getClass());
            RequestSettings.setHandlerClass(RequestOptions.getOptions(target), fieldProvider != null ? fieldProvider.getClass() : null);
            return target;
        }

        public final Builder withUnlimitedHeight(boolean z) {
            int i = z ? -1 : Integer.MAX_VALUE;
            RequestSettings.setMaxHeight(RequestOptions.getOptions(target), i);
            return this;
        }

        public final Builder withUnlimitedCount(boolean z) {
            // Same choice between -1 and Integer.MAX_VALUE, applied to maxCount.
            int i = z ? -1 : Integer.MAX_VALUE;
            RequestSettings.setMaxCount(RequestOptions.getOptions(target), i);
            return this;
        }
    }

    /**
     * Plain record of every request setting. Its static setters return the value they store, and
     * equals and hashCode cover the same thirteen fields, so two settings are equal only when
     * every limit, flag, class, entry list and payload matches.
     */
    public static final class RequestSettings {
        public List<String> entries;
        public Class matcherClass;
        public boolean enabled;
        public int depth;
        public int minWidth;
        public int maxWidth;
        public int minHeight;
        public int minCount;
        public Object payload;
        public int maxCount;
        public int maxHeight;
        public Class handlerClass;
        public Class baseClass;

        /**
         * Width and height bounds start at -1 and count bounds at Integer.MAX_VALUE. depth starts
         * at 0, the class fields, entries and payload start at null, and enabled starts at true.
         */
        public RequestSettings() {
            this.minWidth = -1;
            this.maxWidth = -1;
            this.minHeight = -1;
            this.maxHeight = -1;
            this.minCount = Integer.MAX_VALUE;
            this.maxCount = Integer.MAX_VALUE;
            this.enabled = true;
        }

        public static int setMinCount(RequestSettings settings, int minCount) {
            settings.minCount = minCount;
            return minCount;
        }

        public static boolean isEnabled(RequestSettings settings) {
            return settings.enabled;
        }

        public static int getMaxHeight(RequestSettings settings) {
            return settings.maxHeight;
        }

        public static int setDepth(RequestSettings settings, int depth) {
            settings.depth = depth;
            return depth;
        }

        public static int getMaxCount(RequestSettings settings) {
            return settings.maxCount;
        }

        public static int getMinCount(RequestSettings settings) {
            return settings.minCount;
        }

        public static int getMaxWidth(RequestSettings settings) {
            return settings.maxWidth;
        }

        public static int setMaxWidth(RequestSettings settings, int maxWidth) {
            settings.maxWidth = maxWidth;
            return maxWidth;
        }

        public static Class setHandlerClass(RequestSettings settings, Class handlerClass) {
            settings.handlerClass = handlerClass;
            return handlerClass;
        }

        public static boolean setEnabled(RequestSettings settings, boolean enabled) {
            settings.enabled = enabled;
            return enabled;
        }

        public static int getDepth(RequestSettings settings) {
            return settings.depth;
        }

        public static int setMaxHeight(RequestSettings settings, int maxHeight) {
            settings.maxHeight = maxHeight;
            return maxHeight;
        }

        public static Class setBaseClass(RequestSettings settings, Class baseClass) {
            settings.baseClass = baseClass;
            return baseClass;
        }

        public static int getMinWidth(RequestSettings settings) {
            return settings.minWidth;
        }

        public static int setMinHeight(RequestSettings settings, int minHeight) {
            settings.minHeight = minHeight;
            return minHeight;
        }

        public static Class setMatcherClass(RequestSettings settings, Class matcherClass) {
            settings.matcherClass = matcherClass;
            return matcherClass;
        }

        public static int setMaxCount(RequestSettings settings, int maxCount) {
            settings.maxCount = maxCount;
            return maxCount;
        }

        public static Object setPayload(RequestSettings settings, Object payload) {
            settings.payload = payload;
            return payload;
        }

        public static List getEntries(RequestSettings settings) {
            return settings.entries;
        }

        public static int getMinHeight(RequestSettings settings) {
            return settings.minHeight;
        }

        public static int setMinWidth(RequestSettings settings, int minWidth) {
            settings.minWidth = minWidth;
            return minWidth;
        }

        public static List setEntries(RequestSettings settings, List entries) {
            settings.entries = entries;
            return entries;
        }

        /**
         * Folds the thirteen fields in a fixed order with the factor 31, using 0 for null
         * references and 1 or 0 for enabled; int overflow wraps silently. Because the fields stay
         * mutable, a settings object used as a hash key must not change afterwards.
         */
        @Override
        public final int hashCode() {
            Class baseClass = this.baseClass;
            int i = (baseClass != null ? baseClass.hashCode() : 0) * 31;
            Class matcherClass = this.matcherClass;
            int i1 = (i + (matcherClass != null ? matcherClass.hashCode() : 0)) * 31;
            Class handlerClass = this.handlerClass;
            int i2 = (i1 + (handlerClass != null ? handlerClass.hashCode() : 0)) * 31;
            List<String> entries = this.entries;
            int i3 = (((((((((i2 + (entries != null ? entries.hashCode() : 0)) * 31 + depth) * 31 + minWidth) * 31 + maxWidth) * 31 + minHeight) * 31 + maxHeight)
                    * 31 + minCount) * 31 + maxCount) * 31 + (enabled ? 1 : 0)) * 31;
            Object payload = this.payload;
            return i3 + (payload != null ? payload.hashCode() : 0);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null) {
                Class cls = obj.getClass();
                // Requires the exact RequestSettings class rather than an instanceof match.
                if (RequestSettings.class == cls) {
                    RequestSettings other = (RequestSettings) obj;
                    // Compares the primitive fields first, then the class, entry and payload
                    // references through equals, treating two nulls as equal.
                    if (depth != other.depth) {
                        return false;
                    }
                    if (minWidth != other.minWidth) {
                        return false;
                    }
                    if (maxWidth != other.maxWidth) {
                        return false;
                    }
                    if (minHeight != other.minHeight) {
                        return false;
                    }
                    if (maxHeight != other.maxHeight) {
                        return false;
                    }
                    if (minCount != other.minCount) {
                        return false;
                    }
                    if (maxCount != other.maxCount) {
                        return false;
                    }
                    if (enabled != other.enabled) {
                        return false;
                    }
                    Class baseClass = this.baseClass;
                    if (baseClass != null ? !baseClass.equals(other.baseClass) : other.baseClass != null) {
                        return false;
                    }
                    Class matcherClass = this.matcherClass;
                    if (matcherClass != null ? !matcherClass.equals(other.matcherClass) : other.matcherClass != null) {
                        return false;
                    }
                    Class handlerClass = this.handlerClass;
                    if (handlerClass != null ? !handlerClass.equals(other.handlerClass) : other.handlerClass != null) {
                        return false;
                    }
                    List<String> entries = this.entries;
                    if (entries != null ? !entries.equals(other.entries) : other.entries != null) {
                        return false;
                    }
                    Object payload = this.payload;
                    Object otherPayload = other.payload;
                    if (payload != null) {
                        return payload.equals(otherPayload);
                    }
                    // Two null payloads count as equal; a null payload against a non-null one
                    // falls through to false.
                    if (otherPayload == null) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Static accessor that Builder uses to reach the settings of its target.
     */
    public static RequestSettings getOptions(RequestOptions requestOptions) {
        return requestOptions.options;
    }

    /**
     * Overloaded with the FieldProvider version below; both store their argument and return it.
     */
    public static NodeMatcher setHandler(RequestOptions requestOptions, NodeMatcher nodeMatcher) {
        requestOptions.matcher = nodeMatcher;
        return nodeMatcher;
    }

    public static FieldProvider setHandler(RequestOptions requestOptions, FieldProvider fieldProvider) {
        requestOptions.handler = fieldProvider;
        return fieldProvider;
    }
}
