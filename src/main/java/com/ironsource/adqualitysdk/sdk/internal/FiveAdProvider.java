/*
 * Implements Loadable for the FiveAd network: each getter builds its result from decodeString and
 * moves the static state or counter by a fixed step modulo 128. decodeString walks its input from
 * the last element to the first, shifts each value by length to index into table, and subtracts
 * offset from the char it finds. useByteArray and useCharArray pick the source in that order:
 * first the bytes of idString, then the chars of offsetString, and otherwise charData. The shared
 * index and length live in StringDecoderState, so the work runs under its lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.five_corp.ad.FiveAd;

public final class FiveAdProvider implements Loadable {
    public static int state = 0;
    public static int offset = 31;
    public static char[] table = {};
    public static int counter = 1;
    public static boolean useByteArray = true;
    public static boolean useCharArray = true;

    // Decodes an obfuscated string by reading the input backwards and mapping each value through the table.
    public static String decodeString(int[] charData, int length, String offsetString, String idString) {
        try {
            byte[] idBytes = idString == null ? null : idString.getBytes("");
            char[] charDataArray = offsetString == null ? null : offsetString.toCharArray();
            synchronized (StringDecoderState.lock) {
                // Local copies of table and offset are read once and used for the whole string.
                char[] table = FiveAdProvider.table;
                int offset = FiveAdProvider.offset;
                char[] decoded;
                if (useByteArray) {
                    decoded = new char[idBytes.length];
                    StringDecoderState.length = decoded.length;
                    StringDecoderState.index = 0;
                    while (StringDecoderState.index < StringDecoderState.length) {
                        // Output position i takes the input element at length - 1 - i, so the text
                        // comes out reversed. For example, with length 127 and a last byte of 3,
                        // decoded[0] is table[130] - 31.
                        decoded[StringDecoderState.index] = (char) (table[length + idBytes[StringDecoderState.length - 1 - StringDecoderState.index]] - offset);
                        StringDecoderState.index++;
                    }
                } else if (useCharArray) {
                    decoded = new char[charDataArray.length];
                    StringDecoderState.length = decoded.length;
                    StringDecoderState.index = 0;
                    while (StringDecoderState.index < StringDecoderState.length) {
                        // Unlike the byte branch, the char and int branches subtract length from
                        // each element before indexing, so each element must be at least length.
                        decoded[StringDecoderState.index] = (char) (table[charDataArray[StringDecoderState.length - 1 - StringDecoderState.index] - length] - offset);
                        StringDecoderState.index++;
                    }
                } else {
                    decoded = new char[charData.length];
                    StringDecoderState.length = decoded.length;
                    StringDecoderState.index = 0;
                    while (StringDecoderState.index < StringDecoderState.length) {
                        decoded[StringDecoderState.index] = (char) (table[charData[StringDecoderState.length - 1 - StringDecoderState.index] - length] - offset);
                        StringDecoderState.index++;
                    }
                }
                return new String(decoded);
            }
        } catch (Throwable throwable) {
            // Checked exceptions, such as those declared by getBytes, pass through sneakyThrow
            // unchanged instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Class getAdClass() {
        // If counter + 69 is even then counter + 71 is even too, so the inner check passes
        // whenever the outer one does, and state ends as (counter + 71) % 128.
        int current = counter;
        int step = current + 69;
        state = step % 128;
        if (step % 2 == 0) {
            Class<FiveAd> cls = FiveAd.class;
            current += 71;
            state = current % 128;
            if (current % 2 == 0) {
                return cls;
            }
            throw null;
        }
        Class<FiveAd> cls = FiveAd.class;
        throw null;
    }

    @Override
    public final Event.KeyPair getKeyPair() {
        Event.KeyPair keyPair = new Event.KeyPair(decodeString(null, 126 - TextUtils.indexOf("", '0'), null, "").intern(), decodeString(null, 127 - Drawable.resolveOpacity(0, 0), null, "").intern());
        int step = counter + 19;
        state = step % 128;
        int parity = step % 2;
        return keyPair;
    }

    @Override
    public final Wrapper getWrapper() {
        WrapperOne wrapperOne = new WrapperOne(decodeString(null, 127 - KeyEvent.keyCodeFromString(""), null, "").intern());
        int step = counter + 11;
        state = step % 128;
        int parity = step % 2;
        return wrapperOne;
    }

    @Override
    public final String getFirstString() {
        int step = counter + 99;
        state = step % 128;
        int parity = step % 2;
        // complexToFraction(0, 0, 0) yields 0, so the sign expression below is 0 and the length
        // argument is 127.
        float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        String decoded = decodeString(null, 127 - (fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1), null, "").intern();
        int nextStep = counter + 55;
        state = nextStep % 128;
        if (nextStep % 2 == 0) {
            return decoded;
        }
        throw null;
    }

    @Override
    public final String getSecondString() {
        int step = state + 15;
        counter = step % 128;
        // getWindowTouchSlop() >> 8 is 0 for any slop under 256, so the odd branch passes 127.
        return (step % 2 != 0
                ? decodeString(null, (ViewConfiguration.getWindowTouchSlop() >> 8) + 127, null, "")
                : decodeString(null, 126 % (ViewConfiguration.getWindowTouchSlop() - 8), null, ""))
                .intern();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable leaves as it is.
        // The RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
