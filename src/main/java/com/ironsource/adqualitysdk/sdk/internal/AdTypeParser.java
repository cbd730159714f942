/*
 * Array element factory that turns the int at the given index into an ISAdQualityAdType through
 * fromInt; optInt reads a missing or non-numeric element as 0.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import org.json.JSONArray;

public final class AdTypeParser implements JsonParser.ArrayFactory {
    @Override
    public final Object create(JSONArray array, int index) {
        return ISAdQualityAdType.fromInt(array.optInt(index));
    }
}
