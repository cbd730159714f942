package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public final class StringMatcher implements NodeMatcher {
    @Override
    public final boolean matches(Node node) {
        return node.getValue() instanceof String;
    }

    public static int indexOf(String text, String part) {
        return text.indexOf(part);
    }

    public static int compareStrings(String first, String second) {
        return first.compareTo(second);
    }

    // Every part of the text that the pattern finds.
    public static List<String> find(String text, String pattern) {
        List<String> found = new ArrayList<>();
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        while (matcher.find()) {
            found.add(matcher.group());
        }
        return found;
    }

    // Every part of the text that one of the patterns finds.
    public static List<String> match(String text, JSONArray patterns) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < patterns.length(); i++) {
            found.addAll(find(text, patterns.optString(i)));
        }
        return found;
    }

    // The whole text if the pattern matches all of it (exact), else the first part it finds; null when none.
    public static String match(String text, String pattern, boolean exact) {
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        return (exact ? matcher.matches() : matcher.find()) ? matcher.group() : null;
    }

    // The first of the patterns' results (see match), or null.
    public static String find(String text, JSONArray patterns, boolean exact) {
        for (int i = 0; i < patterns.length(); i++) {
            String found = match(text, patterns.optString(i), exact);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
