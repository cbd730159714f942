/*
 * Static script helpers that read positional arguments and pass them to StringMatcher or to the
 * tracker held by ComponentHolder.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

import org.json.JSONArray;

public final class StringFunctions extends ArgumentReader {

    public static int indexOfString(List<Object> args) {
        return StringMatcher.indexOf(
                getArg(args, 0, String.class),
                getArg(args, 1, String.class)
        );
    }

    public static List<String> matchValues(List<Object> args) {
        String candidate = (String) getArg(args, 0, String.class);

        Object pattern = args.get(1);
        // A String pattern goes to StringMatcher.find. Any other second argument is taken as a
        // List and wrapped in a JSONArray for StringMatcher.match.
        return pattern instanceof String ?
                StringMatcher.find(candidate, (String) getArg(args, 1, String.class)) :
                StringMatcher.match(candidate, new JSONArray((List<?>) getArg(args, 1, List.class)));
    }

    public static List<String> fetchList(List<Object> args) {
        return ComponentHolder.getInstance().getTracker().fetch(
                getArg(args, 0, Object.class),
                (List<?>) getArg(args, 1, List.class),
                getArg(args, 2, Integer.class)
        );
    }

    public static String findString(List<Object> args) {
        String candidate = (String) getArg(args, 0, String.class);

        // Exactness defaults to true and only a Boolean third argument overrides it, so ["abc",
        // "b"] is matched with exact set to true.
        boolean exact = true;
        if (args.size() > 2) {
            exact = (Boolean) getArg(args, 2, Boolean.class);
        }

        Object pattern = args.get(1);
        // Here the dispatch is the reverse of matchValues: a String pattern goes to match and a
        // list goes to find.
        return pattern instanceof String ?
                StringMatcher.match(candidate, (String) getArg(args, 1, String.class), exact) :
                StringMatcher.find(candidate, new JSONArray((List<?>) getArg(args, 1, List.class)), exact);
    }

}
