/*
 * Wraps the JSON object at one array index in an AdRecord, for JsonParser.parseArray.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONArray;

public final class ArrayObjectParser implements JsonParser.ArrayFactory {

    @Override
    public final Object create(JSONArray json, int index) {
        return new AdRecord(json.optJSONObject(index));
    }

}
