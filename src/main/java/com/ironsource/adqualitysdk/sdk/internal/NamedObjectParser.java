/*
 * Turns one key of a JSON object into a FieldInfo holding a fixed parent name, that key and its
 * nested object.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

public final class NamedObjectParser implements JsonParser.JsonObjectParser {

    public String parentName;

    public NamedObjectParser(String name) {
        parentName = name;
    }

    @Override
    public final Object parse(JSONObject json, String key) {
        return new FieldInfo(parentName, key, json.optJSONObject(key));
    }

}
