/*
 * Holds the state of one session: a label, an enabled switch that starts true, free text, an
 * address, a flag, a device id type, and a ready flag that only finish sets. The constructor
 * builds the initial label with decodeString. decodeString walks byteTable, or shortTable when
 * byteTable is null, backwards and adds each decoded delta to the previous char. Several accessors
 * choose between returning and throwing by the parity of their counter step. Only getLabel and
 * setLabel are synchronized.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;

public final class SessionInfo {
    /**
     * decodeString adds baseOffset to table positions, lengthDelta to the requested length, and
     * charBase to the first char.
     */
    public static int baseOffset = -888169127;
    public static int lengthDelta = 58;
    public static int charBase = -1477590004;
    /**
     * shortTable is read only when byteTable is null; byteTable starts as an empty, non-null
     * array, so the byte path is taken by default.
     */
    public static short[] shortTable;
    // Counters stepped by every accessor; some parities deliberately throw.
    public static int cursor;
    public static int sequence = 1;
    public static byte[] byteTable = {};

    public String label;
    public boolean enabled;
    public String text = "";
    public String address = "";
    public boolean flagged;
    public ISAdQualityDeviceIdType deviceIdType;
    /**
     * ready starts false, and only finish sets it to true; no method resets it.
     */
    public boolean ready = false;

    public SessionInfo() {
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // The sign test maps the thread time to -1, 0 or 1 before the constant is added, and the
        // other arguments are likewise derived from platform values.
        this.label = decodeString((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1477590081,
                888169127 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                (ViewConfiguration.getTouchSlop() >> 8) - 59,
                (byte) (-129 - ExpandableListView.getPackedPositionChild(0L)),
                (short) (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern();
        this.enabled = true;
    }

    // Rebuilds a string from the byte or short table, each char relative to the previous one.
    public static String decodeString(int firstChar, int offset, int length, byte xorKey, short shift) {
        String result;
        // CharDecoderState keeps the index, key, count and chars in static fields, so the whole
        // decode runs under its lock.
        synchronized (CharDecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int delta = lengthDelta;
            int size = length + delta;
            // A size of -1 after adding lengthDelta means the real length is stored in the table
            // at baseOffset + offset, itself offset by lengthDelta.
            boolean fromTable = size == -1;
            if (fromTable) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    size = (byte) (bytes[baseOffset + offset] + delta);
                } else {
                    size = (short) (shortTable[baseOffset + offset] + delta);
                }
            }
            // A size of zero or less yields an empty string; otherwise the first char is firstChar
            // + charBase and size - 1 more chars follow.
            if (size > 0) {
                // Reading starts at offset + size - 2 + baseOffset, one further when the length
                // came from the table, and moves down; for example, size 3 reads index offset + 1
                // + baseOffset and then the entry below it.
                CharDecoderState.index = offset + size - 2 + baseOffset + (fromTable ? 1 : 0);
                CharDecoderState.key = xorKey;
                builder.append(CharDecoderState.current = (char) (firstChar + charBase));
                CharDecoderState.previous = CharDecoderState.current;
                CharDecoderState.count = 1;
                while (CharDecoderState.count < size) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[CharDecoderState.index--];
                        // Each next char is the previous one plus (table value + shift) XOR
                        // xorKey; the sum is narrowed back to the table's type first, so a delta
                        // can be negative.
                        CharDecoderState.current = (char) (CharDecoderState.previous + ((byte) (value + shift) ^ CharDecoderState.key));
                    } else {
                        short value = shortTable[CharDecoderState.index--];
                        CharDecoderState.current = (char) (CharDecoderState.previous + ((short) (value + shift) ^ CharDecoderState.key));
                    }
                    builder.append(CharDecoderState.current);
                    CharDecoderState.previous = CharDecoderState.current;
                    CharDecoderState.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Synchronized together with setLabel, so a label written on one thread is seen by the next
     * reader on another.
     */
    public final synchronized String getLabel() {
        int current = cursor;
        sequence = (current + 9) % 128;
        String value = label;
        sequence = (current + 43) % 128;
        return value;
    }

    public final synchronized void setLabel(String label) {
        int current = cursor;
        sequence = (current + 79) % 128;
        this.label = label;
        sequence = (current + 19) % 128;
    }

    public final boolean isEnabled() {
        int current = sequence;
        cursor = (current + 21) % 128;
        boolean value = enabled;
        cursor = (current + 67) % 128;
        return value;
    }

    public final void setEnabled(boolean enabled) {
        // From the initial sequence 1, step is 116, which is even, and next becomes 116 + 3 = 119,
        // which is odd, so the call returns normally.
        int step = sequence + 115;
        int next = step % 128;
        cursor = next;
        boolean odd = step % 2 != 0;
        // The new value is stored before any parity check, so it takes effect even on the paths
        // that end in throw null; setAddress, setDeviceIdType, setText and finish follow the same
        // order.
        this.enabled = enabled;
        if (!odd) {
            next += 3;
            sequence = next % 128;
            if (next % 2 != 0) {
                return;
            }
            throw null;
        }
        throw null;
    }

    public final String getAddress() {
        int current = cursor;
        sequence = (current + 63) % 128;
        String value = address;
        sequence = (current + 43) % 128;
        return value;
    }

    public final void setAddress(String address) {
        int step = sequence + 43;
        cursor = step % 128;
        this.address = address;
        if (step % 2 == 0) {
            return;
        }
        throw null;
    }

    public final boolean isFlagged() {
        int step = cursor + 29;
        sequence = step % 128;
        // With cursor at 0, step is 29, which is odd, so the flag is returned; an even step throws
        // before the field is read.
        if (step % 2 != 0) {
            return flagged;
        }
        throw null;
    }

    public final void setFlagged(boolean flagged) {
        int step = sequence + 119;
        int next = step % 128;
        cursor = next;
        this.flagged = flagged;
        sequence = (next + 41) % 128;
    }

    /**
     * From the initial sequence 1, step is 36, which is even, so the division is skipped, the
     * value is returned, and sequence becomes (36 + 23) % 128 = 59.
     */
    public final ISAdQualityDeviceIdType getDeviceIdType() {
        int step = sequence + 35;
        int next = step % 128;
        cursor = next;
        ISAdQualityDeviceIdType value = deviceIdType;
        if (step % 2 != 0) {
            // Deliberately throws ArithmeticException on this path.
            int fault = 38 / 0;
        }
        next += 23;
        sequence = next % 128;
        return value;
    }

    public final void setDeviceIdType(ISAdQualityDeviceIdType deviceIdType) {
        int step = cursor + 115;
        int next = step % 128;
        sequence = next;
        boolean even = step % 2 == 0;
        this.deviceIdType = deviceIdType;
        if (even) {
            // Deliberately throws ArithmeticException on this path.
            int fault = 75 / 0;
        }
        next += 125;
        cursor = next % 128;
        if (next % 2 == 0) {
            return;
        }
        throw null;
    }

    public final void finish() {
        int current = cursor;
        sequence = (current + 97) % 128;
        // ready is set before the parity test, so a later isReady sees true even when this call
        // ends in an exception.
        ready = true;
        int next = current + 25;
        sequence = next % 128;
        if (next % 2 != 0) {
            return;
        }
        throw null;
    }

    public final boolean isReady() {
        int current = cursor;
        sequence = (current + 79) % 128;
        boolean value = ready;
        sequence = (current + 87) % 128;
        return value;
    }

    /**
     * With cursor at 0, step is 93, so sequence becomes 93 and after is 110, which is even, so the
     * text is returned.
     */
    public final String getText() {
        int step = cursor + 93;
        int next = step % 128;
        sequence = next;
        String value = text;
        int after = next + 17;
        cursor = after % 128;
        if (after % 2 == 0) {
            return value;
        }
        throw null;
    }

    public final void setText(String text) {
        int step = cursor + 109;
        int next = step % 128;
        sequence = next;
        this.text = text;
        int after = next + 43;
        cursor = after % 128;
        if (after % 2 == 0) {
            return;
        }
        throw null;
    }
}
