/*
 * Wraps the object stored under the key in a RemoteFlags; optJSONObject passes null when that
 * entry is absent or not an object.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

public final class NestedObjectParser implements JsonParser.JsonObjectParser {
    @Override
    public final Object parse(JSONObject object, String key) {
        return new RemoteFlags(object.optJSONObject(key));
    }
}
