/*
 * Reads the array element at one index as a string and interns it, for JsonParser.parseArray.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONArray;

public final class StringArrayParser implements JsonParser.ArrayFactory {

    @Override
    public final Object create(JSONArray json, int index) {
        return StringInterner.intern(json.optString(index));
    }

}
