/*
 * Implements Loadable for the Maio network; each getter chains the static state and counter fields
 * modulo 128 and builds text with decodeString. decodeString passes the chars through
 * CipherState2.transform with key and length. It then XORs each char from the fifth onward with
 * one of the first four and with the low 16 bits of its offset times key, and drops those four
 * header chars from the result.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import jp.maio.sdk.android.MaioAds;

public final class MaioProvider implements Loadable {
    public static int state = 0;
    public static long key = -4973601399414727111L;
    public static int counter = 1;

    // Decodes an obfuscated string by XOR-ing each character after the four-character header.
    public static String decodeString(String offsetString, int length) {
        char[] firstCharData = offsetString == null ? null : offsetString.toCharArray();
        synchronized (CipherState2.lock) {
            char[] out = CipherState2.transform(key, firstCharData, length);
            CipherState2.position = 4;
            // Header chars 0 to 3 are never rewritten by this loop, so each position reads an
            // unchanged header char. For example, position 6 XORs with out[2] and the low bits of
            // 2 × key.
            while (CipherState2.position < out.length) {
                CipherState2.step = CipherState2.position - 4;
                out[CipherState2.position] = (char) (out[CipherState2.position] ^ out[CipherState2.position % 4] ^ (CipherState2.step * key));
                CipherState2.position = CipherState2.position + 1;
            }
            return new String(out, 4, out.length - 4);
        }
    }

    @Override
    public final Class getAdClass() {
        int step = counter + 115;
        state = step % 128;
        Class<MaioAds> cls;
        if (step % 2 == 0) {
            cls = MaioAds.class;
        } else {
            cls = MaioAds.class;
            int failure = 91 / 0;
        }
        return cls;
    }

    @Override
    public final Event.KeyPair getKeyPair() {
        // Shifting these ViewConfiguration values right by 16 leaves 0 for any value under 65536,
        // so each length argument is 1.
        Event.KeyPair keyPair = new Event.KeyPair(decodeString("", (ViewConfiguration.getFadingEdgeLength() >> 16) + 1).intern(), decodeString("", (ViewConfiguration.getEdgeSlop() >> 16) + 1).intern());
        int step = counter + 97;
        state = step % 128;
        int parity = step % 2;
        return keyPair;
    }

    @Override
    public final Wrapper getWrapper() {
        WrapperThree wrapperThree = new WrapperThree(decodeString("", ExpandableListView.getPackedPositionType(0L) + 1).intern());
        int step = state + 103;
        counter = step % 128;
        if (step % 2 != 0) {
            return wrapperThree;
        }
        throw null;
    }

    @Override
    public final String getFirstString() {
        int step = counter + 81;
        state = step % 128;
        // getMode keeps only the two high bits, so 0 and 1 both give mode 0: the even branch
        // passes 1 and the odd branch passes 0.
        String decoded = decodeString("", step % 2 == 0 ? View.MeasureSpec.getMode(0) + 1 : View.MeasureSpec.getMode(1) * 1).intern();
        int nextStep = state + 77;
        counter = nextStep % 128;
        int parity = nextStep % 2;
        return decoded;
    }

    @Override
    public final String getSecondString() {
        int step = state + 93;
        counter = step % 128;
        int parity = step % 2;
        // Any pid below 2^22 shifts to 0, giving length 1.
        String decoded = decodeString("", 1 - (android.os.Process.myPid() >> 22)).intern();
        int nextStep = counter + 19;
        state = nextStep % 128;
        if (nextStep % 2 == 0) {
            return decoded;
        }
        throw null;
    }
}
