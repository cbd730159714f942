/*
 * Holds one named configuration entry built from a JSON object: a type string, an enabled flag, a
 * list of tag strings, a list of AdRecord items and two keyed maps. The constructor gets each JSON
 * key from getAttributeConfiguration and passes arrays and objects through JsonParser with a
 * per-field parser. The getters then expose the stored values.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ConfigItem {

    public String name;
    public String type;
    public boolean enabled;
    public List<String> tags;
    public List<AdRecord> items;
    public Map<String, RemoteFlags> objectsByKey;
    public Map<String, FieldInfo> subObjectsByKey;

    public ConfigItem(String scope, String name, JSONObject json) {
        this.name = StringInterner.intern(name);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // org.json's optString and optBoolean give an empty string and false when the key is
        // absent, so missing fields do not throw.
        this.type = StringInterner.intern(json.optString(getAttributeConfiguration("",
                (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1).intern()));
        this.enabled = json.optBoolean(getAttributeConfiguration("", View.resolveSize(0, 0) + 1).intern());

        // listOrEmpty and mapOrEmpty replace a null parse result with an empty collection, so the
        // constructor never leaves these four fields null.
        this.tags = listOrEmpty(JsonParser.parseArray(json.optJSONArray(getAttributeConfiguration("", -TextUtils.indexOf("", '0', 0)).intern()), new StringArrayParser()));
        this.items = listOrEmpty(JsonParser.parseArray(json.optJSONArray(getAttributeConfiguration("", Color.red(0) + 1).intern()), new ArrayObjectParser()));
        this.objectsByKey = mapOrEmpty(JsonParser.parseObject(json.optJSONObject(getAttributeConfiguration("", ExpandableListView.getPackedPositionType(0L) + 1).intern()), new NestedObjectParser()));
        // The constructor's scope argument becomes the parent name for NamedObjectParser, so every
        // FieldInfo carries the scope alongside its own key.
        this.subObjectsByKey = mapOrEmpty(JsonParser.parseObject(json.optJSONObject(getAttributeConfiguration("", 1 - View.resolveSize(0, 0)).intern()), new NamedObjectParser(scope)));
    }

    public static <T> List<T> listOrEmpty(List<T> list) {
        // Returns a fresh mutable ArrayList rather than a shared empty list, so callers can add to
        // it.
        return list != null ? list : new ArrayList();
    }

    public static <K, V> Map<K, V> mapOrEmpty(Map<K, V> map) {
        return map != null ? map : new HashMap();
    }

    public final String getType() {
        return type;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final List<String> getTags() {
        return tags;
    }

    public final List<AdRecord> getItems() {
        return items;
    }

    public final Map<String, RemoteFlags> getObjectsByKey() {
        return objectsByKey;
    }

    public final Map<String, FieldInfo> getSubObjectsByKey() {
        return subObjectsByKey;
    }

    public final String getName() {
        return name;
    }

    /**
     * Key read by getAttributeConfiguration. It differs from the key in CallbackFunctions, but
     * both decoders use the shared CipherState2 state.
     */
    public static long cipherKey;

    static {
        cipherKey = 6482778726411686029L;
    }

    // Decodes an obfuscated string constant.
    public static String getAttributeConfiguration(String encryptedValue, int value) {
        char[] chars = null;
        if (encryptedValue != null) {
            chars = encryptedValue.toCharArray();
        }
        // This is the same shared CipherState2 lock that CallbackFunctions uses, and it guards the
        // static position and keyIndex fields during the loop.
        synchronized (CipherState2.lock) {
            chars = CipherState2.transform(cipherKey, chars, value);
            CipherState2.position = 4;
            while (CipherState2.position < chars.length) {
                CipherState2.keyIndex = CipherState2.position - 4;
                chars[CipherState2.position] = (char)
                        (chars[CipherState2.position] ^ chars[CipherState2.position % 4] ^ CipherState2.keyIndex * cipherKey);
                CipherState2.position++;
            }
            return new String(chars, 4, chars.length - 4);
        }
    }

}
