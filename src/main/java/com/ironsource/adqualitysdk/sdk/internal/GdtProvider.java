/*
 * Supplies, through Loadable, strings decoded at call time, a NamedWrapper, a key pair and the
 * GDTAdSdk class object. Every string comes from decodeString, which derives a 16-bit key stream
 * from two four-char sources and XORs it with the data and with the static seed, keyIndex and
 * xorKey. Each getter also updates the shared static counters counter and tempCounter modulo 128.
 * getFirstString uses the parity of its sum to choose between two argument forms.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtProvider implements Loadable {
    public static int
            counter
            =
            1,
            tempCounter;

    /**
     * Only the low 16 bits of seed affect each output char, since the XOR result is cast to char.
     */
    public static long seed = -6417062872652757219L;
    public static char xorKey = 0;
    public static int keyIndex = 0;

    // Decodes an obfuscated string constant with a rolling key stream.
    public static String decodeString(String stateSource, String encrypted, String keySource, int stateOffset, char keyMask) {
        String result;
        // keySource and stateSource need at least four chars each, because slots 0 to 3 are read;
        // a null source fails at clone.
        char[] key = keySource != null ? keySource.toCharArray() : (char[]) null;

        char[] data = encrypted != null ? encrypted.toCharArray() : (char[]) null;

        char[] state = stateSource != null ? stateSource.toCharArray() : (char[]) null;

        synchronized (XorCipherState.lock) {
            char[] iv = key.clone();
            char[] k = state.clone();
            // keyMask changes only iv[0] and stateOffset changes only k[2], so one pair of sources
            // can yield a different stream on each call.
            iv[0] ^= keyMask;
            k[2] += (char) stateOffset;
            char[] out = new char[data.length];
            XorCipherState.index = 0;
            while (XorCipherState.index < out.length) {
                // Slots rotate through four positions. For index 5, iv[1] and k[3] feed the value,
                // and slot 0 of both arrays is rewritten for later chars.
                int idx1 = (XorCipherState.index + 2) % 4;
                int idx2 = (XorCipherState.index + 3) % 4;
                // The largest sum, 65535 * 32718 + 65535 = 2144239665, still fits in an int, so
                // the modulus works on exact values.
                char value = (char) ((iv[XorCipherState.index % 4] * 32718 + k[idx1]) % 65535);
                XorCipherState.current = value;
                // The quotient of a sum built the same way becomes the next state char, acting as
                // a carry into slot idx2.
                k[idx2] = (char) ((iv[idx2] * 32718 + k[idx1]) / 65535);
                iv[idx2] = value;
                out[XorCipherState.index] = (char) (int) (value ^ data[XorCipherState.index] ^ seed ^ keyIndex ^ xorKey);
                XorCipherState.index += 1;
            }
            result = new String(out);
        }
        return result;
    }


    @Override
    public final String getFirstString() {
        int i = counter + 61;
        tempCounter = i % 128;
        String result;
        // The parity of counter + 61 picks one of two offset and mask computations, and
        // tempCounter receives the sum modulo 128.
        if (i % 2 != 0) {
            result = decodeString("", "", "",
                    -177285183 % (ViewConfiguration.getMaximumFlingVelocity() - 81),
                    (char) (ViewConfiguration.getFadingEdgeLength() / 21));
        } else {

            result = decodeString("", "", "",
                    -177285183 + (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16));
        }
        return result.intern();
    }


    @Override
    public final String getSecondString() {
        int i = counter + 1;
        tempCounter = i % 128;
        int n = i % 2;
        String result = decodeString("", "", "",
                (Color.alpha(0) - 1053685162), (char) (14810 - TextUtils.getOffsetAfter("", 0))).intern();
        int i2 = tempCounter + 41;
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            int n2 = 32 / 0;
        }

        return result;
    }


    @Override
    public final Wrapper getWrapper() {
        Wrapper result = new NamedWrapper(decodeString("", "", "",
                (-177285184 - TextUtils.indexOf("", '0', 0)), (char) TextUtils.indexOf("", "", 0, 0)).intern());
        int i = counter + 81;
        tempCounter = i % 128;
        if (i % 2 == 0) {
            return result;
        }
        throw null;
    }


    @Override
    public final Class getAdClass() {
        // Both counter updates start from the same read of tempCounter, so the second one wins;
        // tempCounter 0 leaves counter at 113.
        int seq = tempCounter;
        int i = seq + 35;
        counter = i % 128;
        int n = i % 2;
        Class<GDTAdSdk> result = GDTAdSdk.class;
        int i2 = seq + 113;
        counter = i2 % 128;
        int n2 = i2 % 2;
        return result;
    }


    @Override
    public final Event.StringPair getKeyPair() {
        // Both halves are decoded and interned before the counter update.
        Event.StringPair result = new Event.StringPair(decodeString("", "", "",
                (ViewConfiguration.getPressedStateDuration() >> 16),
                (char) (5549 - ImageFormat.getBitsPerPixel(0))).intern(), decodeString("", "", "",
                (-1710400223 - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                (char) (18314 - (ViewConfiguration.getKeyRepeatDelay() >> 16))).intern());
        int i = tempCounter + 101;
        counter = i % 128;

        if (i % 2 != 0) {
            return result;
        }
        throw null;
    }
}
