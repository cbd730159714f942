/*
 * Implements Loadable for the FairBid network. The key pair, wrapper and both strings come from
 * decodeString, which undoes 16 rounds of a 16-bit, TEA-like cipher on each pair of chars under
 * the four char keys. Each getter also moves the static state or counter field by a fixed step
 * modulo 128, so the two values chain across calls. The decoder holds CharPairDecoderState.lock
 * because its loop index is shared static state.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.fyber.FairBid;

public final class FairBidProvider implements Loadable {
    public static int state = 0;
    public static char key1 = '\ud21d';
    public static char key2 = '\ucb18';
    public static char key3 = '\u5a22';
    public static char key4 = '\ud43f';
    public static int counter = 1;

    // Decodes an obfuscated string two characters at a time with 16 inverse rounds.
    public static String decodeString(String offsetString, int length) {
        // The input needs an even number of chars, because each pass reads index and index + 1,
        // and length must not exceed it, because only the first length decoded chars are returned.
        char[] firstCharData = offsetString == null ? null : offsetString.toCharArray();
        synchronized (CharPairDecoderState.lock) {
            char[] out = new char[firstCharData.length];
            CharPairDecoderState.index = 0;
            char[] currentChars = new char[2];
            while (CharPairDecoderState.index < firstCharData.length) {
                currentChars[0] = firstCharData[CharPairDecoderState.index];
                currentChars[1] = firstCharData[CharPairDecoderState.index + 1];
                // 58224 is 16 × 40503 modulo 65536. Only the low 16 bits of sum reach the char
                // results, so it starts at the total for 16 rounds and drops by 40503 each round.
                int sum = 58224;
                for (int i = 0; i < 16; i++) {
                    // Order matters: the second char is restored using the current first char,
                    // then the first char is restored using the new second char.
                    currentChars[1] = (char) (currentChars[1] - (((currentChars[0] >>> 5) + key2) ^ (((currentChars[0] << 4) + key1) ^ (currentChars[0] + sum))));
                    currentChars[0] = (char) (currentChars[0] - (((currentChars[1] >>> 5) + key4) ^ (((currentChars[1] << 4) + key3) ^ (currentChars[1] + sum))));
                    sum -= 40503;
                }
                out[CharPairDecoderState.index] = currentChars[0];
                out[CharPairDecoderState.index + 1] = currentChars[1];
                CharPairDecoderState.index = CharPairDecoderState.index + 2;
            }
            return new String(out, 0, length);
        }
    }

    @Override
    public final Class getAdClass() {
        // Returns FairBid.class when counter + 47 is even; for example, counter 1 gives step 48,
        // so state becomes 48.
        int step = counter + 47;
        state = step % 128;
        if (step % 2 == 0) {
            return FairBid.class;
        }
        Class<FairBid> cls = FairBid.class;
        throw null;
    }

    @Override
    public final Event.KeyPair getKeyPair() {
        // Drawable.resolveOpacity(0, 0) returns 0 because both opacities match, so the first
        // length is 18. lastIndexOf on an empty string gives -1, so the second length is 3.
        Event.KeyPair keyPair = new Event.KeyPair(decodeString("", 18 - Drawable.resolveOpacity(0, 0)).intern(), decodeString("", TextUtils.lastIndexOf("", '0', 0) + 4).intern());
        int step = state + 45;
        counter = step % 128;
        int parity = step % 2;
        return keyPair;
    }

    @Override
    public final Wrapper getWrapper() {
        WrapperTwo wrapperTwo = new WrapperTwo(decodeString("", 7 - Drawable.resolveOpacity(0, 0)).intern());
        int step = counter + 35;
        state = step % 128;
        if (step % 2 == 0) {
            return wrapperTwo;
        }
        throw null;
    }

    @Override
    public final String getFirstString() {
        int step = state + 73;
        counter = step % 128;
        return decodeString("", step % 2 != 0 ? 7 - View.MeasureSpec.getSize(0) : 19 >> View.MeasureSpec.getSize(1)).intern();
    }

    @Override
    public final String getSecondString() {
        int step = state + 71;
        counter = step % 128;
        String decoded = decodeString("", step % 2 == 0 ? 17 % ExpandableListView.getPackedPositionGroup(0L) : 17 - ExpandableListView.getPackedPositionGroup(0L)).intern();
        int nextStep = counter + 115;
        state = nextStep % 128;
        int parity = nextStep % 2;
        return decoded;
    }
}
