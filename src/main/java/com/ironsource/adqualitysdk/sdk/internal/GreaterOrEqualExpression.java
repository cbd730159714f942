/*
 * Supplies an ordering node whose matchesOrdering result depends only on the sign of the
 * comparison. Its symbol text comes from its own copy of the reverse-lookup decoder, with a
 * separate table and offset. Some calls also rewrite the static counters.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

public final class GreaterOrEqualExpression extends OrderingOperation
{

    public static int keyOffset = 200;
    public static boolean useCharsFlag = true;
    public static boolean useBytesFlag = true;
    public static int stateCounterH;
    public static int stateCounterG = 1;
    public static char charKey[] = {
        '\u0104'
    };


    public GreaterOrEqualExpression(Expression expression, Expression expression1, ExpressionContext expressioncontext)
    {
        super(expression, expression1, expressioncontext);
    }

    @Override
    public final boolean matchesOrdering(int i)
    {
        // Returns true exactly when compareTo was negative: 3 against 5 gives -1 and true, while 5
        // against 5 gives 0 and false.
        if (i < 0) {
            int p = stateCounterH;
            // Only the second write to stateCounterG stays; with stateCounterH at 10 it ends as
            // 15.
            stateCounterG = (p + 25) % 128;
            stateCounterG = (p + 5) % 128;
            return true;
        }
        return false;
    }

    @Override
    public final String getSymbol()
    {
        stateCounterH = (stateCounterG + 67) % 128;
        // The index shift passed to decodeString is 127 plus whatever getOffsetAfter returns, and
        // the interned result is shared through the string pool.
        String s = decodeString(null, 127 + TextUtils.getOffsetAfter("", 0), null, "").intern();
        int i = stateCounterH + 77;
        stateCounterG = i % 128;
        if (i % 2 != 0)
        {
            return s;
        }
        throw new NullPointerException();
    }


    // Decodes an obfuscated string by reverse lookup in the character table.
    public static String decodeString(int ai[], int i, String s, String s1)
    {
        try
        {
            byte[] abyte0 = s1 != null ? s1.getBytes("ISO-8859-1") : null;
            char[] ac = s != null ? s.toCharArray() : null;
            String result;
            // This uses the same StringDecoderState statics as the decoder in DivideExpression, so
            // the lock serialises both.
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
                        // Output is built back to front: with a three-byte input, output 0 reads
                        // byte 2. Each byte plus i must index the one-entry charKey, so only a sum
                        // of 0 is valid.
                        ac2[k1] = (char)(ac1[abyte0[(StringDecoderState.length - 1) - k1] + i] - l1);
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
                        // The char and int branches subtract i instead of adding it.
                        ac2[k1] = (char)(ac1[ac[(StringDecoderState.length - 1) - k1] - i] - l1);
                        StringDecoderState.index = k1 + 1;
                    }
                    return new String(ac2);
                }
                char[] ac2 = new char[StringDecoderState.length = ai.length];
                StringDecoderState.index = 0;
                while (StringDecoderState.index < StringDecoderState.length)
                {
                    int k1 = StringDecoderState.index;
                    ac2[k1] = (char)(ac1[ai[(StringDecoderState.length - 1) - k1] - i] - l1);
                    StringDecoderState.index = k1 + 1;
                }
                result = new String(ac2);
            }
            return result;
        }
        catch (Throwable throwable)
        {
            // Checked exceptions such as UnsupportedEncodingException from getBytes leave here
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }


}
