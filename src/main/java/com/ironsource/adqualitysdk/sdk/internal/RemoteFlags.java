/*
 * Reads two booleans and a title from a JSON object, under keys that decrypt rebuilds from int
 * arrays, and exposes them through getters. decrypt runs a sixteen-round Feistel network over
 * pairs of ints. It holds BlockCipherState.lock because the left and right halves and the loop
 * index are static fields shared by every caller. The title goes through StringInterner, and the
 * booleans use optBoolean, so a missing key reads as false. The getters also advance the static
 * tick and cursor counters.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.view.KeyEvent;

import org.json.JSONObject;

public final class RemoteFlags {

    public static int tick;
    public static int cursor = 1;

    /**
     * Cloned at the start of each decrypt call, so whatever BlockCipherState.process does to
     * roundKeys never reaches this shared table.
     */
    public static int[] keyTable = {};

    // Decodes an encoded string constant.
    public static String decrypt(int[] source, int length) {
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            char[] buffer = new char[source.length * 2];
            int[] roundKeys = keyTable.clone();
            BlockCipherState.index = 0;
            while (true) {
                if (BlockCipherState.index < source.length) {
                    block[0] = (char) (source[BlockCipherState.index] >> 16);
                    block[1] = (char) source[BlockCipherState.index];
                    block[2] = (char) (source[BlockCipherState.index + 1] >> 16);
                    block[3] = (char) source[BlockCipherState.index + 1];
                    // Chars are unsigned 16-bit values, so shifting the high char up and adding
                    // the low one rebuilds each 32-bit half exactly.
                    BlockCipherState.left = (block[0] << 16) + block[1];
                    BlockCipherState.right = (block[2] << 16) + block[3];
                    BlockCipherState.process(roundKeys);
                    // Each round XORs left with roundKeys[i], mixes feistel(left) into right, and
                    // swaps the halves. The loop therefore uses round keys 0 to 15.
                    for (int i = 0; i < 16; i++) {
                        BlockCipherState.left ^= roundKeys[i];
                        BlockCipherState.right = BlockCipherState.feistel(BlockCipherState.left) ^ BlockCipherState.right;
                        int temp = BlockCipherState.left;
                        BlockCipherState.left = BlockCipherState.right;
                        BlockCipherState.right = temp;
                    }
                    // The last round's swap is undone here. Keys 16 and 17 then mask the two
                    // halves, so roundKeys needs at least 18 entries.
                    int temp = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = temp;
                    BlockCipherState.right ^= roundKeys[16];
                    BlockCipherState.left ^= roundKeys[17];
                    block[0] = (char) (BlockCipherState.left >>> 16);
                    block[1] = (char) BlockCipherState.left;
                    block[2] = (char) (BlockCipherState.right >>> 16);
                    block[3] = (char) BlockCipherState.right;
                    BlockCipherState.process(roundKeys);
                    // index counts ints, so the first output char of this pair sits at twice
                    // index. Adding 2 afterwards moves on by one pair, which is four chars.
                    buffer[BlockCipherState.index << 1] = block[0];
                    buffer[(BlockCipherState.index << 1) + 1] = block[1];
                    buffer[(BlockCipherState.index << 1) + 2] = block[2];
                    buffer[(BlockCipherState.index << 1) + 3] = block[3];
                    BlockCipherState.index += 2;
                } else {
                    return new String(buffer, 0, length);
                }
            }
        }
    }

    public boolean enabled;
    public String title;
    public boolean hidden;

    /**
     * A null object throws NullPointerException at the first optBoolean call. The title is
     * interned, and both booleans default to false when absent.
     */
    public RemoteFlags(JSONObject json) {
        this.enabled = json.optBoolean(decrypt(new int[]{}, 10 - Color.red(0)).intern());
        this.hidden = json.optBoolean(decrypt(new int[]{}, 9 - KeyEvent.getDeadChar(0, 0)).intern());
        this.title = StringInterner.intern(json.optString(decrypt(new int[]{}, 5 - android.os.Process.getGidForName("")).intern()));
    }

    public final boolean getEnabled() {
        cursor = (tick + 61) % 128;
        boolean z = (tick + 91) % 128 % 2 == 0;
        boolean z2 = this.enabled;
        cursor = (tick + 91) % 128;
        if (z) {
            int i = 92 / 0;
        }
        return z2;
    }

    public final String getTitle() {
        cursor = (tick + 15) % 128;
        String str = this.title;
        cursor = (tick + 57) % 128;
        return str;
    }

    public final boolean getHidden() {
        tick = (cursor + 99) % 128;
        boolean z = (cursor + 69) % 128 % 2 != 0;
        boolean z2 = this.hidden;
        tick = (cursor + 69) % 128;
        if (z) {
            int i = 76 / 0;
        }
        return z2;
    }
}
