/*
 * Lazily creates one shared holder for a settings store and an event tracker and hands it out
 * through a synchronized accessor until reset drops it.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class ComponentHolder {
    private static ComponentHolder instance;
    private final SettingsStore settings = new SettingsStore();
    private final EventTracker tracker = new EventTracker();

    private ComponentHolder() {
    }

    public static synchronized ComponentHolder getInstance() {
        if (instance == null) {
            instance = new ComponentHolder();
        }

        return instance;
    }

    /**
     * The next getInstance call after reset builds a fresh holder with new components, but
     * references taken earlier still point at the old ones.
     */
    public static synchronized void reset() {
        instance = null;
    }

    public final SettingsStore getSettings() {
        return settings;
    }

    public final EventTracker getTracker() {
        return tracker;
    }
}
