/*
 * Holds four text fields and a checked flag read from a JSON object under keys that decrypt
 * rebuilds from keyTable. A null object leaves every field at its Java default, which is null or
 * false. decrypt locks CharDecodeState.lock because its loop index is a static field shared by
 * every call. The getters advance the cursor and lastIndex counters, which all instances share.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONObject;

public final class LabelledOption {

    public static int lastIndex;
    public static int cursor = 1;

    public static char[] keyTable = {};
    public static long key = -9054568712688381501L;

    // Decodes an encoded string constant.
    public static String decrypt(char seed, int length, int shift) {
        synchronized (CharDecodeState.lock) {
            char[] buffer = new char[length];
            CharDecodeState.index = 0;
            while (CharDecodeState.index < length) {
                buffer[CharDecodeState.index] = (char) (seed ^ (keyTable[shift + CharDecodeState.index] ^ (CharDecodeState.index * key)));
                CharDecodeState.index++;
            }
            return new String(buffer);
        }
    }

    public String text;
    public String hint;
    public String description;
    public String subtitle;
    public boolean checked;

    public LabelledOption(JSONObject json) {
        // A null object is accepted without throwing and leaves text, hint, description and
        // subtitle null and checked false.
        if (json != null) {
            // For a non-null object, optString returns an empty string for any missing key, so
            // these four strings are never null. Unlike AdRecord's strings, they are not interned.
            this.text = json.optString(decrypt((char) (TextUtils.indexOf("", "", 0) + 45284), 6 - TextUtils.indexOf("", '0', 0), -16777216 - Color.rgb(0, 0, 0)).intern());
            this.hint = json.optString(decrypt((char) ExpandableListView.getPackedPositionGroup(0), ((int) ExpandableListView.getPackedPositionType(0)) + 6, TextUtils.indexOf("", '0', 0) + 8).intern());
            this.description = json.optString(decrypt((char) ((-1) - ((byte) KeyEvent.getModifierMetaStateMask())), TextUtils.lastIndexOf("", '0') + 6, AndroidCharacter.getMirror('0') - 35).intern());
            this.subtitle = json.optString(decrypt((char) (MotionEvent.axisFromString("") + 47602), View.MeasureSpec.getSize(0) + 7, 17 - MotionEvent.axisFromString("")).intern());
            float minVolume = AudioTrack.getMinVolume();
            // optBoolean yields false when the key is missing or its value cannot be read as a
            // boolean.
            this.checked = json.optBoolean(decrypt((char) (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1), TextUtils.lastIndexOf("", '0', 0) + 11, 25 - Color.argb(0, 0, 0, 0)).intern());
        }
    }

    /**
     * The getters return the stored fields unchanged while moving the shared static counters.
     */
    public final String getText() {
        cursor = (lastIndex + 73) % 128;
        String str = this.text;
        cursor = (lastIndex + 97) % 128;
        if ((lastIndex + 97) % 2 != 0) {
            return str;
        }
        throw null;
    }

    public final String getDescription() {
        lastIndex = (cursor + 5) % 128;
        boolean z = (cursor + 5) % 2 != 0;
        String str = this.description;
        if (z) {
            int i = 0 / 0;
        }
        return str;
    }

    public final String getHint() {
        cursor = (lastIndex + 9) % 128;
        if ((lastIndex + 9) % 2 != 0) {
            String str = this.hint;
            cursor = (lastIndex + 109) % 128;
            if ((lastIndex + 109) % 2 != 0) {
                return str;
            }
            throw null;
        }
        throw null;
    }

    public final String getSubtitle() {
        lastIndex = (cursor + 23) % 128;
        String str = this.subtitle;
        cursor = (lastIndex + 63) % 128;
        return str;
    }

    public final boolean getChecked() {
        lastIndex = (cursor + 29) % 128;
        boolean z = this.checked;
        cursor = (lastIndex + 39) % 128;
        return z;
    }
}
