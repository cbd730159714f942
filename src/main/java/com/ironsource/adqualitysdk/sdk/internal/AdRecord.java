/*
 * Reads an ad description out of a JSON object. The constructor pulls six values: a URL, a numeric
 * ad type, a nested payload object, a string list, a name and a description. Each is read under a
 * key that decrypt builds at runtime, and the getters hand the stored fields back. String fields
 * pass through StringInterner, so equal values from different records share one instance. The
 * static key, cursor and lastIndex fields are class-wide and are changed by accessor calls on any
 * instance.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AdRecord {

    /**
     * Mixed into every character by decrypt, so it is the same for all strings this class decodes.
     */
    public static long key = -7545068366210452789L;
    public static int cursor = 1;
    public static int lastIndex;

    // Decodes an encoded string constant.
    public static String decrypt(String text, int shift) {
        // A null text is passed on as a null array, and what happens next rests on
        // CipherState2.prepare.
        char[] textArr = text != null ? text.toCharArray() : null;
        // The lock covers the whole loop because index and offset are static fields shared by
        // every caller. Two threads decoding at once would otherwise overwrite each other's
        // position.
        synchronized (CipherState2.lock) {
            char[] buffer = CipherState2.prepare(key, textArr, shift);
            CipherState2.index = 4;
            // The first four chars of the prepared buffer act as a rolling key. Each later char is
            // XORed with the header char at index % 4 and with its distance past the header times
            // key.
            while (CipherState2.index < buffer.length) {
                CipherState2.offset = CipherState2.index - 4;
                buffer[CipherState2.index] = (char) (buffer[CipherState2.index] ^ buffer[CipherState2.index % 4] ^ (CipherState2.offset * key));
                CipherState2.index++;
            }
            // Only the chars after the four-char header form the result.
            return new String(buffer, 4, buffer.length - 4);
        }
    }

    public String url;
    /**
     * Stays UNKNOWN when the JSON has no value for the type key or the value is empty.
     */
    public ISAdQualityAdType type = ISAdQualityAdType.UNKNOWN;
    public JSONObject payload;
    public List<String> tags;
    public String name;
    public String description;

    public AdRecord(JSONObject json) {
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        // org.json's optString returns an empty string for a missing key, so url is empty rather
        // than null when the key is absent.
        this.url = StringInterner.intern(json.optString(decrypt("", (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1).intern()));
        String type = StringInterner.intern(json.optString(decrypt("", 1 - Drawable.resolveOpacity(0, 0)).intern()));
        // An empty type is skipped. Text that is not an integer makes parseInt throw
        // NumberFormatException out of the constructor; for example "3" becomes fromInt(3).
        if (!TextUtils.isEmpty(type)) {
            this.type = ISAdQualityAdType.fromInt(Integer.parseInt(type));
        }
        // optJSONObject yields null when the key is missing or holds something other than an
        // object, so payload may be null.
        this.payload = json.optJSONObject(decrypt("", ((android.os.Process.getThreadPriority(0) + 20) >> 6) + 1).intern());
        // A fresh empty ArrayList is handed to JsonParser.optList as the fallback, so no two
        // records share that list.
        this.tags = JsonParser.optList(json, decrypt("", 1 - (android.os.Process.myPid() >> 22)).intern(), new ArrayList());
        this.name = StringInterner.intern(json.optString(decrypt("", ((int) ExpandableListView.getPackedPositionType(0)) + 1).intern()));
        this.description = StringInterner.intern(json.optString(decrypt("", 1 + (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern()));
    }

    /**
     * Each getter advances the shared static cursor and lastIndex counters before returning its
     * field.
     */
    public final String getUrl() {
        lastIndex = (cursor + 73) % 128;
        String str = this.url;
        cursor = (lastIndex + 9) % 128;
        if ((lastIndex + 9) % 2 != 0) {
            return str;
        }
        throw null;
    }

    public final ISAdQualityAdType getType() {
        cursor = (lastIndex + 57) % 128;
        if ((lastIndex + 57) % 2 != 0) {
            ISAdQualityAdType iSAdQualityAdType = this.type;
            cursor = (lastIndex + 45) % 128;
            if ((lastIndex + 45) % 2 == 0) {
                int i = 37 / 0;
            }
            return iSAdQualityAdType;
        }
        throw null;
    }

    public final JSONObject getPayload() {
        lastIndex = (cursor + 111) % 128;
        JSONObject jSONObject = this.payload;
        lastIndex = (cursor + 77) % 128;
        return jSONObject;
    }

    public final List<String> getTags() {
        lastIndex = (cursor + 125) % 128;
        if ((cursor + 125) % 2 == 0) {
            List<String> list = this.tags;
            lastIndex = (cursor + 123) % 128;
            if ((cursor + 123) % 2 == 0) {
                return list;
            }
            throw null;
        }
        throw null;
    }

    public final String getName() {
        cursor = (lastIndex + 115) % 128;
        String str = this.name;
        cursor = (lastIndex + 99) % 128;
        if ((lastIndex + 99) % 2 != 0) {
            return str;
        }
        throw null;
    }

    public final String getDescription() {
        lastIndex = (cursor + 95) % 128;
        boolean z = (cursor + 95) % 2 != 0;
        String str = this.description;
        if (z) {
            int i = 22 / 0;
        }
        cursor = (lastIndex + 105) % 128;
        if ((lastIndex + 105) % 2 != 0) {
            return str;
        }
        throw null;
    }
}
