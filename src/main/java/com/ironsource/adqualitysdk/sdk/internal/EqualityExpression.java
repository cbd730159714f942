/*
 * Implements the equality operator for the comparison node. Numeric operands reach
 * matchesOrdering, which accepts only a compareTo result of 0. Pairs of strings are compared by
 * content in compareStrings, and everything else falls to compareObjects, which tests reference
 * identity. getSymbol gets its text from decodeInts, a 16-round cipher over 32-bit halves keyed by
 * a copy of blockKey.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.MotionEvent;

public final class EqualityExpression extends ComparisonExpression
{

    public static int stateCounterC;
    public static int stateCounterD = 1;
    public static int[] blockKey = {};

    public EqualityExpression(Expression expression, Expression expression1, ExpressionContext expressioncontext)
    {
        super(expression, expression1, expressioncontext);
    }

    @Override
    public final boolean compareObjects(Object obj, Object obj1)
    {
        // This tests identity, not equals, so two null values match while two distinct non-numeric
        // objects with equal contents do not.
        if (obj == obj1) {
            stateCounterC = (stateCounterD + 51) % 128;
            return true;
        }
        stateCounterD = (stateCounterC + 9) % 128;
        return false;
    }

    @Override
    public final boolean compareStrings(String s, String s1)
    {
        int i = stateCounterD + 25;
        stateCounterC = i % 128;
        if (i % 2 == 0)
        {
            // Content comparison, case-sensitive, so "a" and "A" differ.
            boolean flag = s.equals(s1);
            stateCounterD = (stateCounterC + 3) % 128;
            return flag;
        }
        s.equals(s1);
        throw new NullPointerException();
    }

    @Override
    public final boolean matchesOrdering(int i)
    {
        int m = stateCounterD;
        int i1 = m + 121;
        int i2 = i1 % 128;
        stateCounterC = i2;
        if (i1 % 2 != 0)
        {
            int trap = 32 / 0;
        }
        // Any nonzero ordering, positive or negative, means the operands differ.
        if (i != 0)
        {
            i2 += 49;
            stateCounterD = i2 % 128;
            if (i2 % 2 != 0)
            {
                return false;
            }
            throw new NullPointerException();
        }
        m += 19;
        stateCounterC = m % 128;
        if (m % 2 == 0)
        {
            return true;
        }
        throw new NullPointerException();
    }

    @Override
    public final String getSymbol()
    {
        int i = stateCounterD + 97;
        stateCounterC = i % 128;
        return (i % 2 == 0 ? decodeInts(new int[] {
            -750230161, 1035119940
        }, MotionEvent.axisFromString("") + 3) : decodeInts(new int[] {
            -750230161, 1035119940
        }, MotionEvent.axisFromString("") * 4)).intern();
    }

    // Decodes an obfuscated string with a 16-round block cipher over pairs of ints.
    public static String decodeInts(int i[], int j)
    {
        // Shares CharCipherState's static left, right and index with other callers, so the lock
        // keeps interleaved decodes from mixing halves.
        synchronized (CharCipherState.lock)
        {
            char[] ac2 = new char[4];
            char[] ac1 = new char[i.length << 1];
            // Each call starts from a fresh copy, so whatever prepareKey does to the key is never
            // written into the static blockKey.
            int[] aint = blockKey.clone();
            CharCipherState.index = 0;
            while (true)
            {
                int k = CharCipherState.index;
                if (k >= i.length)
                {
                    return new String(ac1, 0, j);
                }
                int l = i[k];
                // Two input ints give four 16-bit chars, which are rejoined as the 32-bit left and
                // right halves. Reading i[k + 1] means the input length must be even.
                char c = ac2[0] = (char)(l >> 16);
                char c1 = ac2[1] = (char)l;
                char c2 = ac2[2] = (char)(i[k + 1] >> 16);
                k++;
                char c3 = ac2[3] = (char)i[k];
                CharCipherState.left = (c << 16) + c1;
                CharCipherState.right = (c2 << 16) + c3;
                CharCipherState.prepareKey(aint);
                // Each round XORs left with key word round, mixes it into right through
                // roundFunction, then swaps the halves.
                for (int round = 0; round < 16; round++)
                {
                    CharCipherState.right = CharCipherState.roundFunction(CharCipherState.left ^= aint[round]) ^ CharCipherState.right;
                    int swap = CharCipherState.left;
                    CharCipherState.left = CharCipherState.right;
                    CharCipherState.right = swap;
                }
                // Undoes the last swap, then whitens right with key word 16 and left with key word
                // 17.
                int swap = CharCipherState.left;
                CharCipherState.left = CharCipherState.right;
                CharCipherState.right = swap;
                CharCipherState.right = swap ^ aint[16];
                CharCipherState.left ^= aint[17];
                int i1 = CharCipherState.left;
                ac2[0] = (char)(i1 >>> 16);
                ac2[1] = (char)i1;
                int j1 = CharCipherState.right;
                ac2[2] = (char)(j1 >>> 16);
                ac2[3] = (char)j1;
                CharCipherState.prepareKey(aint);
                int k1 = CharCipherState.index;
                ac1[k1 << 1] = ac2[0];
                ac1[(k1 << 1) + 1] = ac2[1];
                ac1[(k1 << 1) + 2] = ac2[2];
                ac1[(k1 << 1) + 3] = ac2[3];
                // The index counts ints, two per block, and output chars sit at twice that, so the
                // block at index 2 fills chars 4 to 7. Only the first j chars are returned.
                CharCipherState.index = k1 + 2;
            }
        }
    }


}
