/*
 * Keeps one shared instance per distinct string value: the first string seen is stored and
 * returned, and later equal strings get that stored instance back.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.HashMap;
import java.util.Map;

public final class StringInterner {

    public static Map<String, String> internPool = new HashMap<>();

    /**
     * A null value is stored under the null key, which HashMap allows, and null is returned.
     */
    public static String intern(String value) {
        String interned = internPool.get(value);
        if (interned == null) {
            internPool.put(value, value);
            return value;
        }
        return interned;
    }
}
