/*
 * Reads configuration values. Version, timeout, keys and names come from getSettings(), and two
 * boolean switches are looked up in getConfig() under key strings that decipherInts recovers from
 * fixed int blocks. Each accessor advances the static cursor and sequence counters modulo 128. In
 * several accessors, the parity of that step chooses between returning the value and ending in
 * throw null. The constructor hands the folders provider to the base class, so it is in place
 * before any accessor reads settings or config.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.view.KeyEvent;

import java.util.List;

import org.json.JSONObject;

public final class ConfigReader extends ConfigSourceBase {

    public ConfigReader(FoldersProvider foldersProvider) {
        setFoldersProvider(foldersProvider);
    }

    public final int getVersion() {
        cursor = (sequence + 81) % 128;
        int j = getSettings().getVersion();
        // With sequence at its initial 1, next is 1 + 23 = 24, which is even, so the settings
        // version is returned; an odd next ends in a NullPointerException.
        int next = sequence + 23;
        cursor = next % 128;
        if (next % 2 == 0) {
            return j;
        }
        throw null;
    }

    public final int getTimeout() {
        // With cursor at its initial 0, step is 79, which is odd, so the settings timeout is
        // returned directly.
        int step = cursor + 79;
        sequence = step % 128;
        if (step % 2 != 0) {
            return getSettings().getTimeout();
        }
        getSettings().getTimeout();
        throw null;
    }

    public final List<String> getKeys() {
        // From the initial sequence 1, step is 116, which is even: cursor becomes 116, the keys
        // are returned, and sequence moves to (116 + 5) % 128 = 121.
        int step = sequence + 115;
        cursor = step % 128;
        if (step % 2 == 0) {
            List<String> list = getSettings().getKeys();
            sequence = (cursor + 5) % 128;
            return list;
        }
        getSettings().getKeys();
        throw null;
    }

    public final List<String> getNames() {
        // This accessor has no parity branch, so the names list is returned whatever the counters
        // hold.
        cursor = (sequence + 119) % 128;
        List<String> d = getSettings().getNames();
        sequence = (cursor + 51) % 128;
        return d;
    }

    // Counters stepped by every call; some parities deliberately throw.
    public static int cursor;
    public static int sequence = 1;

    /**
     * decipherInts clones this base subkey table on every call, so whatever prepareKeys does to
     * its argument stays off this shared array.
     */
    public static int[] keys = {};

    public final boolean isAdsEnabled() {
        String intern ;
        JSONObject config ;
        int step = sequence + 69;
        cursor = step % 128;
        // The parity of step picks the cut length of the deciphered key: Color.blue(0) is 0, so
        // the odd branch passes 5 << 0 = 5 and the even branch passes 4 + 0 = 4.
        if (step % 2 != 0) {
            config = getConfig();
            intern = decipherInts(new int[]{795675471, 1707541505}, (5 << Color.blue(0))).intern();
        } else {
            config = getConfig();
            intern = decipherInts(new int[]{795675471, 1707541505}, (4 + Color.blue(0))).intern();
        }
        // optBoolean falls back to true, so ads count as enabled when the config lacks the key.
        boolean optBoolean = config.optBoolean(intern , true);
        cursor = (sequence + 105) % 128;
        return optBoolean;
    }

    public final boolean isTrackingEnabled() {
        String intern ;
        JSONObject config ;
        int step = cursor + 77;
        sequence = step % 128;
        if (step % 2 != 0) {
            config = getConfig();
            intern = decipherInts(new int[]{862470886, 1182856534}, (4 + KeyEvent.keyCodeFromString(""))).intern();
        } else {
            config = getConfig();
            intern = decipherInts(new int[]{862470886, 1182856534}, (4 / KeyEvent.keyCodeFromString(""))).intern();
        }
        // Tracking uses the same rule: it counts as enabled unless the config holds the key.
        boolean optBoolean = config.optBoolean(intern , true);
        int next = sequence + 85;
        cursor = next % 128;
        if (next % 2 == 0) {
            return optBoolean;
        }
        throw null;
    }

    // Feistel-style block decryption of int pairs into chars, cut to the given length.
    public static String decipherInts(int[] bytes, int length) {
        // The block index and the left/right halves live in static fields of BlockCipherState, so
        // the whole decode holds its lock; otherwise two concurrent callers would overwrite each
        // other's halves in the middle of a block.
        synchronized (BlockCipherState.lock) {
            char[] tempLeft = new char[4];
            // Each int yields two chars, so the buffer holds 2 * bytes.length chars. bytes.length
            // must be even, because each block reads bytes[index] and bytes[index + 1]. length may
            // not exceed the buffer, or the String constructor throws.
            char[] buffer = new char[bytes.length << 1];
            int[] places = keys.clone();
            for (BlockCipherState.index = 0; BlockCipherState.index < bytes.length; BlockCipherState.index += 2) {
                // Each int is split into its high and low 16-bit halves as chars and then
                // rejoined, so left and right are the two 32-bit words of the block; for example,
                // 0x00010002 gives chars 1 and 2 and rejoins to 0x00010002.
                tempLeft[0] = (char) (bytes[BlockCipherState.index] >> 16);
                tempLeft[1] = (char) bytes[BlockCipherState.index];
                tempLeft[2] = (char) (bytes[BlockCipherState.index + 1] >> 16);
                tempLeft[3] = (char) bytes[BlockCipherState.index + 1];
                BlockCipherState.left = (tempLeft[0] << 16) + tempLeft[1];
                BlockCipherState.right = (tempLeft[2] << 16) + tempLeft[3];
                BlockCipherState.prepareKeys(places);
                // In each of the sixteen rounds, left is XORed with subkey places[count], the
                // round function of the new left is XORed into right, and the halves swap.
                for (int count = 0; count < 16; count++) {
                    BlockCipherState.right = BlockCipherState.round(BlockCipherState.left ^= places[count]) ^ BlockCipherState.right;
                    int tempArray = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = tempArray;
                }
                // The swap after the loop undoes the last round's swap, and places[16] and
                // places[17] supply the final XORs, so the subkey table needs at least 18 entries.
                int tempElement = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = tempElement;
                BlockCipherState.right ^= places[16];
                BlockCipherState.left ^= places[17];
                tempLeft[0] = (char) (BlockCipherState.left >>> 16);
                tempLeft[1] = (char) BlockCipherState.left;
                tempLeft[2] = (char) (BlockCipherState.right >>> 16);
                tempLeft[3] = (char) BlockCipherState.right;
                BlockCipherState.prepareKeys(places);
                // The block at int index i writes chars 2i to 2i + 3; for example, the second pair
                // (index 2) fills chars 4 to 7.
                buffer[BlockCipherState.index << 1] = tempLeft[0];
                buffer[(BlockCipherState.index << 1) + 1] = tempLeft[1];
                buffer[(BlockCipherState.index << 1) + 2] = tempLeft[2];
                buffer[(BlockCipherState.index << 1) + 3] = tempLeft[3];
            }
            return new String(buffer, 0, length);
        }
    }
}
