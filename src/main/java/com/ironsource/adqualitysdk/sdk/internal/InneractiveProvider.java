/*
 * Implements Loadable for the Inneractive network, returning the InneractiveAdManager class and
 * building the key pair, wrapper and strings from decodeString. decodeString cuts a slice of the
 * static table and then applies up to four optional steps in a fixed order: a bit-driven
 * expansion, a left rotation, a reversal and a subtraction. The getters chain the static state and
 * counter fields, each step taken modulo 128. The decoder's loop index sits in DecoderLock and
 * runs under its lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;

public final class InneractiveProvider implements Loadable {

    public static int state = 0;
    public static int counter = 1;
    public static char[] table = {};

    // Decodes an obfuscated slice of the table: bit expansion, rotation, optional reversal and shift.
    public static String decodeString(String charDataString, boolean original, int[] intData) {
        try {
            byte[] currentBits = charDataString == null ? null : charDataString.getBytes("");
            synchronized (DecoderLock.lock) {
                // intData holds, in order, the table start, the slice length, the amount to
                // subtract and the rotation, so it needs at least four entries.
                int length = intData[0];
                int count = intData[1];
                int delta = intData[2];
                int rotation = intData[3];
                char[] out;
                char[] table = InneractiveProvider.table;
                char[] modified = new char[count];
                System.arraycopy(table, length, modified, 0, count);
                // When bits are given, each output char is the input char doubled, plus its bit,
                // minus the previous output. For example, inputs {3, 5} with bits {1, 0} give 7,
                // then 10 - 7 = 3. currentBits needs at least count entries.
                if (currentBits != null) {
                    out = new char[count];
                    char lastBit = 0;

                    for (DecoderLock.index = 0; DecoderLock.index < count; ++DecoderLock.index) {
                        if (currentBits[DecoderLock.index] == 1) {
                            out[DecoderLock.index] = (char) ((modified[DecoderLock.index] << 1) + 1 - lastBit);
                        } else {
                            out[DecoderLock.index] = (char) ((modified[DecoderLock.index] << 1) - lastBit);
                        }

                        lastBit = out[DecoderLock.index];
                    }

                    modified = out;
                }

                // Rotates left by rotation, which must not exceed count: with count 5 and rotation
                // 2, abcde becomes cdeab, since the first two chars are copied to the end and the
                // rest to the front.
                if (rotation > 0) {
                    out = new char[count];
                    System.arraycopy(modified, 0, out, 0, count);
                    int split = count - rotation;
                    System.arraycopy(out, 0, modified, split, rotation);
                    System.arraycopy(out, rotation, modified, 0, split);
                }

                // The original flag reverses the slice after the rotation, and the two steps do
                // not commute.
                if (original) {
                    out = new char[count];

                    for (DecoderLock.index = 0; DecoderLock.index < count; ++DecoderLock.index) {
                        out[DecoderLock.index] = modified[count - DecoderLock.index - 1];
                    }

                    modified = out;
                }

                // Subtracts intData[2] from every char, wrapping within 16 bits.
                if (delta > 0) {
                    for (DecoderLock.index = 0; DecoderLock.index < count; ++DecoderLock.index) {
                        modified[DecoderLock.index] = (char) (modified[DecoderLock.index] - intData[2]);
                    }
                }

                return new String(modified);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    @Override
    public final Class getAdClass() {
        // Returns the class when counter + 49 is even and that sum mod 128 plus 65 is odd. For
        // example, counter 1 gives state 50, then counter 115, which is odd, so it returns.
        int step = counter + 49;
        int nextState = step % 128;
        state = nextState;
        int parity = step % 2;
        if (parity == 0) {
            nextState += 65;
            counter = nextState % 128;
            if (nextState % 2 != 0) {
                return InneractiveAdManager.class;
            }
            throw null;
        }
        throw null;
    }

    @Override
    public final Event.KeyPair getKeyPair() {
        // Every string here comes from the same decoder, so each call takes DecoderLock's lock in
        // turn.
        Event.KeyPair keyPair = new Event.KeyPair(decodeString("", false, new int[0]).intern(), decodeString("", false, new int[0]).intern());
        int step = counter + 91;
        state = step % 128;
        int parity = step % 2;
        return keyPair;
    }

    @Override
    public final Wrapper getWrapper() {
        Wrapper wrapper = new WrapperFour(decodeString("", false, new int[0]).intern());
        int step = counter + 91;
        state = step % 128;
        if (step % 2 != 0) {
            int failure = 92 / 0;
            return wrapper;
        }
        return wrapper;
    }

    @Override
    public final String getFirstString() {
        int step = state + 9;
        counter = step % 128;
        return (step % 2 != 0
                ? decodeString("", false, new int[0])
                : decodeString("", false, new int[0]))
                .intern();
    }

    @Override
    public final String getSecondString() {
        int step = counter + 107;
        state = step % 128;
        String decoded = (step % 2 != 0
                ? decodeString("", false, new int[0])
                : decodeString("", false, new int[0])).intern();
        int nextStep = state + 101;
        counter = nextStep % 128;
        if (nextStep % 2 != 0) {
            return decoded;
        }
        int failure = 78 / 0;
        return decoded;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
