/*
 * Wraps any value together with three independent boolean markers and converts it for callers.
 * toString wraps String values between two decoded affixes, asNumber narrows to Integer, Long or
 * Double, and toBoolean applies truthiness rules chosen by runtime type. setFlagged, mark and tag
 * return this, so they can be chained right after construction. The static cursor and lastIndex
 * counters are shared by all instances and changed by the accessors.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class DynamicValue {

    public static int lastIndex;
    public static int cursor = 1;
    /**
     * Mixed into every character by decrypt.
     */
    public static long key = 7776964606479167162L;

    // Decodes an encoded string constant.
    public static String decrypt(String text, int seed) {
        // A null text makes textArr null, so the length read below throws NullPointerException.
        char[] textArr = text != null ? text.toCharArray() : null;
        // The lock is needed because the seed and loop index live in static CipherState fields
        // that every caller shares.
        synchronized (CipherState.lock) {
            CipherState.seed = seed;
            char[] buffer = new char[textArr.length];
            CipherState.index = 0;
            while (CipherState.index < textArr.length) {
                // Each char is XORed with seed times its index and with key, then cut to 16 bits
                // by the char cast. At index 0 the seed term is zero, so the first char is mixed
                // with key alone.
                buffer[CipherState.index] = (char) (textArr[CipherState.index] ^ ((CipherState.seed * CipherState.index) ^ key));
                CipherState.index++;
            }
            return new String(buffer);
        }
    }

    /**
     * May be null; toString then renders "null" and toBoolean returns false.
     */
    public Object value;
    public boolean flagged;
    public boolean marked;
    public boolean tagged;

    public DynamicValue(Object value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        lastIndex = (cursor + 109) % 128;
        if ((cursor + 109) % 2 != 0) {
            int i = 20 / 0;
        }
        // Non-String values, including null, go through string concatenation, so a null value
        // prints as "null".
        if (this.value instanceof String) {
            return decrypt("", 13367 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern() + this.value + decrypt("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 13367).intern();
        }
        String str = this.value + "";
        lastIndex = (cursor + 63) % 128;
        return str;
    }

    public final Number asNumber() {
        cursor = (lastIndex + 87) % 128;
        // Types are tried in the order Integer, Long, Double. Any other type, such as Float or a
        // String holding digits, gives null.
        if (this.value instanceof Integer) {
            return (Integer) this.value;
        }
        if (this.value instanceof Long) {
            lastIndex = (cursor + 113) % 128;
            return (Long) this.value;
        }
        if (this.value instanceof Double) {
            cursor = (lastIndex + 97) % 128;
            if ((lastIndex + 97) % 2 != 0) {
                Double d = (Double) this.value;
                cursor = (lastIndex + 99) % 128;
                return d;
            }
            throw null;
        }
        return null;
    }

    public final Object getValue() {
        cursor = (lastIndex + 31) % 128;
        Object obj = this.value;
        lastIndex = (cursor + 111) % 128;
        if ((cursor + 111) % 2 == 0) {
            return obj;
        }
        throw null;
    }

    /**
     * Sets flagged to the given value and returns this. Unlike mark and tag, it can also clear the
     * marker.
     */
    public final DynamicValue setFlagged(boolean z) {
        lastIndex = (cursor + 79) % 128;
        this.flagged = z;
        lastIndex = (cursor + 101) % 128;
        if ((cursor + 101) % 2 != 0) {
            int i = 7 / 0;
        }
        return this;
    }

    public final boolean isFlagged() {
        cursor = (lastIndex + 17) % 128;
        if ((lastIndex + 17) % 2 != 0) {
            return this.flagged;
        }
        throw null;
    }

    /**
     * Only ever sets marked to true; no method in this class clears it.
     */
    public final DynamicValue mark() {
        cursor = (lastIndex + 71) % 128;
        this.marked = true;
        cursor = (lastIndex + 75) % 128;
        if ((lastIndex + 75) % 2 != 0) {
            return this;
        }
        throw null;
    }

    /**
     * Only ever sets tagged to true; no method in this class clears it.
     */
    public final DynamicValue tag() {
        lastIndex = (cursor + 77) % 128;
        this.tagged = true;
        cursor = (lastIndex + 125) % 128;
        if ((lastIndex + 125) % 2 == 0) {
            int i = 0 / 0;
        }
        return this;
    }

    public final boolean isMarked() {
        cursor = (lastIndex + 65) % 128;
        boolean z = this.marked;
        lastIndex = (cursor + 1) % 128;
        return z;
    }

    public final boolean isTagged() {
        cursor = (lastIndex + 77) % 128;
        boolean z = (lastIndex + 77) % 2 == 0;
        boolean z2 = this.tagged;
        if (z) {
            int i = 67 / 0;
        }
        lastIndex = (cursor + 49) % 128;
        return z2;
    }

    /**
     * Truthiness follows the runtime type. Null is false, a Boolean is its own value, and an
     * Integer or Long is true when non-zero.
     */
    public final boolean toBoolean() {
        lastIndex = (cursor + 47) % 128;
        if ((cursor + 47) % 2 != 0) {
            throw null;
        }
        if (this.value == null) {
            return false;
        }
        if (!(this.value instanceof Boolean)) {
            if (this.value instanceof Integer) {
                return ((Integer) this.value).intValue() != 0;
            }
            if (this.value instanceof Long) {
                return ((Long) this.value).longValue() != 0;
            }
            if (this.value instanceof Double) {
                // A Double equal to zero, including -0.0, falls through to false.
                if (((Double) this.value).doubleValue() != 0.0d) {
                    cursor = (lastIndex + 95) % 128;
                    if ((lastIndex + 95) % 2 != 0) {
                        return true;
                    }
                }
                return false;
            }
            // Any other non-null type, for example a JSONObject or a Float, counts as true.
            if (!(this.value instanceof String)) {
                return true;
            }
            lastIndex = (cursor + 49) % 128;
            // Null cannot reach this check, so only the empty string "" gives false here.
            if (TextUtils.isEmpty((String) this.value)) {
                cursor = (lastIndex + 13) % 128;
                if ((lastIndex + 13) % 2 == 0) {
                    int i = 63 / 0;
                }
                return false;
            }
            return true;
        }
        return ((Boolean) this.value).booleanValue();
    }
}
