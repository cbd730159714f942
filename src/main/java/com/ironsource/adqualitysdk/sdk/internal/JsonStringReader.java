/*
 * Turns array element i into text for JsonParser through optString and StringInterner, so equal
 * entries share one instance.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONArray;

public final class JsonStringReader implements JsonParser.ArrayFactory<String> {
    public JsonStringReader() {
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.JsonParser.ArrayFactory
    public final String create(JSONArray jSONArray, int i) {
        return StringInterner.intern(jSONArray.optString(i));
    }
}
