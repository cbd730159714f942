/*
 * Implements division for the arithmetic node and supplies its operator symbol. compute picks the
 * operand type to divide in. getSymbol produces its text through decodeString, which maps each
 * input code through the one-entry charKey table under a shared lock. The static counters are
 * rewritten on most calls, and their parity steers some branches.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

public final class DivideExpression extends ArithmeticExpression
{

    public static int keyOffset = 145;
    /**
     * These flags pick the input source of decodeString. With useBytesFlag set, the bytes of s1
     * are used and the other two inputs are ignored.
     */
    public static boolean useCharsFlag = true;
    public static boolean useBytesFlag = true;
    public static int stateCounterA;
    public static int stateCounterB = 1;
    /**
     * One-entry table, so every index decodeString computes must come out as 0, or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    public static char[] charKey = {'\u00c0'};

    public DivideExpression(Expression expression, Expression expression1, ExpressionContext expressioncontext)
    {
        super(expression, expression1, expressioncontext);
    }

    // Decodes an obfuscated string by reverse lookup in the character table.
    public static String decodeString(int[] ai, int i, String s, String s1)
    {
        try
        {
            byte[] abyte0 = s1 != null ? s1.getBytes("ISO-8859-1") : null;
            char[] ac = s != null ? s.toCharArray() : null;
            String result;
            // StringDecoderState keeps length and index as shared statics, so the lock keeps
            // concurrent decodes from corrupting each other's loop.
            synchronized (StringDecoderState.lock)
            {
                char[] ac1 = charKey;
                int l1 = keyOffset;
                if (useBytesFlag)
                {
                    char[] ac2 = new char[StringDecoderState.length = abyte0.length];
                    StringDecoderState.index = 0;
                    while (StringDecoderState.index < StringDecoderState.length)
                    {
                        int k1 = StringDecoderState.index;
                        // Walks the input back to front: output position k reads input position
                        // length - 1 - k. That signed byte is shifted by i to index the table, and
                        // keyOffset is subtracted from the entry.
                        ac2[k1] = (char) (ac1[abyte0[(StringDecoderState.length - 1) - k1] + i] - l1);
                        StringDecoderState.index = k1 + 1;
                    }
                    return new String(ac2);
                }
                if (useCharsFlag)
                {
                    char[] ac2 = new char[StringDecoderState.length = ac.length];
                    StringDecoderState.index = 0;
                    while (StringDecoderState.index < StringDecoderState.length)
                    {
                        int k1 = StringDecoderState.index;
                        ac2[k1] = (char) (ac1[ac[(StringDecoderState.length - 1) - k1] - i] - l1);
                        StringDecoderState.index = k1 + 1;
                    }
                    return new String(ac2);
                }
                char[] ac2 = new char[StringDecoderState.length = ai.length];
                StringDecoderState.index = 0;
                while (StringDecoderState.index < StringDecoderState.length)
                {
                    int k1 = StringDecoderState.index;
                    ac2[k1] = (char) (ac1[ai[(StringDecoderState.length - 1) - k1] - i] - l1);
                    StringDecoderState.index = k1 + 1;
                }
                result = new String(ac2);
            }
            return result;
        }
        catch (Throwable throwable)
        {
            // Checked exceptions from getBytes leave here unwrapped and undeclared.
            throw rethrow(throwable);
        }
    }

    @Override
    public final String getSymbol()
    {
        stateCounterA = (stateCounterB + 1) % 128;
        String s = decodeString(null, 127 - TextUtils.getOffsetBefore("", 0), null, "").intern();
        int i = stateCounterB + 9;
        stateCounterA = i % 128;
        if (i % 2 == 0)
        {
            return s;
        }
        throw new NullPointerException();
    }

    @Override
    public final Number compute(Number number, Number number1)
    {
        // Double on either side gives double division. Otherwise a Long on either side gives long
        // division and anything else int division, so Float 7.5 / Integer 2 truncates to Integer
        // 3.
        if (!(number instanceof Double) && !(number1 instanceof Double)) {
            if (!(number instanceof Long)) {
                int i = stateCounterA + 87;
                stateCounterB = i % 128;
                if (i % 2 == 0)
                {
                    throw new NullPointerException();
                }
                if (!(number1 instanceof Long))
                {
                    Integer integer = Integer.valueOf((number.intValue() / number1.intValue()));
                    stateCounterA = (stateCounterB + 57) % 128;
                    return integer;
                }
            }
            // Integer and long division truncate toward zero, so -7 / 2 is -3, and a zero divisor
            // throws ArithmeticException. The double path yields Infinity or NaN instead.
            return Long.valueOf((number.longValue() / number1.longValue()));
        }
        Double double0 = Double.valueOf((number.doubleValue() / number1.doubleValue()));
        stateCounterB = (stateCounterA + 105) % 128;
        return double0;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at the call site, which lets any Throwable be thrown
        // without a throws clause. The return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

}
