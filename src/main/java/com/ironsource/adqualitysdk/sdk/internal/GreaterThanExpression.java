/*
 * Supplies an ordering node that accepts a positive compareTo result. Its symbol text is produced
 * by decodeChars, a 16-round cipher applied to each pair of chars using the four static key chars.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

public final class GreaterThanExpression extends OrderingOperation
{

    public static char keyA = 28721;
    public static char keyB = 23414;
    public static char keyC = 12363;
    public static char keyD = 28181;
    public static int stateCounterE;
    public static int stateCounterF = 1;

    public GreaterThanExpression(Expression expression, Expression expression1, ExpressionContext expressioncontext)
    {
        super(expression, expression1, expressioncontext);
    }

    // Decodes an obfuscated string with a 16-round cipher over pairs of chars.
    public static String decodeChars(String s, int i)
    {
        char[] ac = s != null ? s.toCharArray() : null;
        // The lock guards the shared CharPairDecoderState.index that drives the loop.
        synchronized (CharPairDecoderState.lock)
        {
            char[] ac1 = new char[ac.length];
            CharPairDecoderState.index = 0;
            char[] ac2 = new char[2];
            while (true)
            {
                int j = CharPairDecoderState.index;
                if (j >= ac.length)
                {
                    return new String(ac1, 0, i);
                }
                ac2[0] = ac[j];
                j++;
                // Reading ac[j + 1] requires an even-length input, and the returned string keeps
                // only the first i decoded chars.
                ac2[1] = ac[j];
                // Starts at 58224, which is 16 × 40503 modulo 65536. After 16 subtractions k is
                // -589824, a multiple of 65536, so in 16-bit terms the schedule counts down to
                // zero.
                int k = 58224;
                for (int round = 0; round < 16; round++)
                {
                    char c = ac2[1];
                    char c1 = ac2[0];
                    // Each round first updates the second char from the first, then the first from
                    // the new second, with all sums cut back to 16 bits by the char casts.
                    char c2 = (char)(c - (c1 + k ^ (c1 << 4) + keyC ^ (c1 >>> 5) + keyD));
                    ac2[1] = c2;
                    int l = c2 + k ^ (c2 << 4) + keyA;
                    ac2[0] = (char)(c1 - ((c2 >>> 5) + keyB ^ l));
                    k -= 40503;
                }
                int k1 = CharPairDecoderState.index;
                ac1[k1] = ac2[0];
                ac1[k1 + 1] = ac2[1];
                CharPairDecoderState.index = k1 + 2;
            }
        }
    }

    @Override
    public final boolean matchesOrdering(int i)
    {
        int q = stateCounterF;
        int j = q + 25;
        stateCounterE = j % 128;
        if (j % 2 == 0) {
            // True only for a positive ordering, so 5 against 3 passes and equal values do not.
            if (i > 0)
            {
                return true;
            }
            q += 57;
            stateCounterE = q % 128;
            return false;
        }
        throw new NullPointerException();
    }

    @Override
    public final String getSymbol()
    {
        int i = stateCounterF + 53;
        stateCounterE = i % 128;
        return decodeChars("",
                i % 2 != 0 ? 0 >> TextUtils.indexOf("", "", 0, 0)
                : TextUtils.indexOf("", "", 0, 0) + 1).intern();
    }

}
