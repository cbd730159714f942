/*
 * Holds the two operand subtrees that binary operator nodes share, and gives them structural
 * equality, hashing and text. equals and hashCode compare the left and right subtrees and handle
 * null. toString joins the left text, a piece decoded by decodeXor, the right text and a second
 * decoded piece. Nearly every method also rewrites the static counters sequenceA and sequenceB,
 * which all instances share, and some branches depend on their parity.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public abstract class BinaryExpression extends Expression
{

    /**
     * Static counters shared by every instance. Each update takes the other counter plus a
     * constant, modulo 128, so values stay in 0..127.
     */
    public static int sequenceA;
    public static int sequenceB = 1;
    /**
     * Character table read by decodeXor; offset plus length must not exceed its two entries.
     */
    public static char[] encodedChars = {'\u8d92', '\ucc43'};
    public static long xorFactor = 9047502682600628615L;
    /**
     * Operand subtrees. Either may be null, and equals and hashCode treat null as a distinct value
     * rather than failing.
     */
    public Expression left;
    public Expression right;

    public BinaryExpression(Expression expression, Expression expression2, ExpressionContext expressioncontext)
    {
        super(expressioncontext);
        left = expression;
        right = expression2;
    }

    // Decodes an obfuscated string from the XOR character table.
    public static String decodeXor(char key, int length, int offset)
    {
        // The lock is needed because the loop counter lives in the static XorDecoderState.index.
        // Two threads decoding at once would overwrite each other's position.
        synchronized (XorDecoderState.lock)
        {
            char[] cs = new char[length];
            XorDecoderState.index = 0;
            while (true)
            {
                int n = XorDecoderState.index;
                if (n >= length)
                {
                    return new String(cs);
                }
                // Each output char is the table entry XORed with n times xorFactor and with the
                // key, cut to 16 bits. For n = 0 the product is zero, so the first char is just
                // encodedChars[offset] ^ key.
                cs[n] = (char) (int) (encodedChars[offset + n] ^ n * xorFactor ^ key);
                n++;
                XorDecoderState.index = n;
            }
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            sequenceA = (sequenceB + 29) % 128;
            return false;
        }
        int i = sequenceB + 123;
        sequenceA = i % 128;
        if (i % 2 != 0)
        {
            Class<?> thisClass = getClass();
            Class<?> otherClass = obj.getClass();
            int trap = 52 / 0;
            if (thisClass != otherClass)
            {
                sequenceA = (sequenceB + 29) % 128;
                return false;
            }
        } else
        if (getClass() != obj.getClass())
        {
            sequenceA = (sequenceB + 29) % 128;
            return false;
        }
        // The class check above makes the cast hold. From here the nodes are equal only when both
        // sides match, with null matching only null.
        BinaryExpression other = (BinaryExpression) obj;
        if (left != null)
        {
            sequenceA = (sequenceB + 89) % 128;
            if (!left.equals(other.left))
            {
                sequenceB = (sequenceA + 101) % 128;
                return false;
            }
        } else
        if (other.left != null)
        {
            sequenceB = (sequenceA + 101) % 128;
            return false;
        }
        if (right != null)
        {
            int k = sequenceA + 93;
            sequenceB = k % 128;
            boolean flag = right.equals(other.right);
            if (k % 2 == 0)
            {
                int trap = 31 / 0;
            }
            return flag;
        }
        if (other.right == null)
        {
            sequenceB = (sequenceA + 37) % 128;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        int j = sequenceB;
        int k = j + 33;
        sequenceA = k % 128;
        if (k % 2 == 0)
        {
            int i = 0;
            int l;
            if (left == null)
            {
                j += 87;
                sequenceA = j % 128;
                l = 0;
            } else
            {
                l = left.hashCode();
                sequenceA = (sequenceB + 97) % 128;
            }
            // Combines the two operand hashes as 31 * left + right, counting null as 0; for
            // example, left hash 2 and right hash 5 give 67.
            int i1 = l * 31;
            if (right != null)
            {
                sequenceA = (sequenceB + 3) % 128;
                i = right.hashCode();
                sequenceB = (sequenceA + 59) % 128;
            }
            return i1 + i;
        }
        throw new NullPointerException();
    }

    @Override
    public String toString()
    {
        String s = getLeft().toString();
        String s1 = decodeXor((char) ((ViewConfiguration.getTouchSlop() >> 8) + 36297),
                1 - TextUtils.getOffsetBefore("", 0), android.os.Process.myTid() >> 22).intern();
        String s2 = getRight().toString();
        String s3 = decodeXor((char) ((ViewConfiguration.getTouchSlop() >> 8) + 52254),
                ExpandableListView.getPackedPositionGroup(0L) + 1, View.MeasureSpec.getSize(0) + 1).intern();
        StringBuilder stringbuilder = new StringBuilder();
        StringBuilder stringbuilder1 = stringbuilder.append(s);
        stringbuilder1 = stringbuilder1.append(s1);
        stringbuilder1 = stringbuilder1.append(s2);
        s = stringbuilder1.append(s3).toString();
        sequenceA = (sequenceB + 33) % 128;
        return s;
    }

    public final Expression getLeft()
    {
        int i = sequenceA;
        // Only the second write to sequenceB survives: with sequenceA at 20 it ends as (20 + 117)
        // % 128 = 9.
        sequenceB = (i + 41) % 128;
        Expression expression = left;
        sequenceB = (i + 117) % 128;
        return expression;
    }

    public final Expression getRight()
    {
        int i = sequenceB + 111;
        int i1 = sequenceA = i % 128;
        Expression expression = right;
        int i3 = i1 + 65;
        sequenceB = i3 % 128;
        if (i3 % 2 != 0)
        {
            return expression;
        }
        throw new NullPointerException();
    }
}
