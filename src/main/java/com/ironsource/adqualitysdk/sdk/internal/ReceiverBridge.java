/*
 * Calls receiver-related methods through reflection, using class and method names that decodeChars
 * rebuilds from slices of charTable. registerReceiver and unregisterReceiver find a named method
 * on the given object and invoke it with the receiver, plus the filter when registering.
 * createInstance resolves a class, finds a static method that takes a context, and returns
 * whatever that method returns. IllegalAccessException and InvocationTargetException are swallowed
 * and end in null or a plain return.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReceiverBridge {
    // Counters stepped by every call; some parities deliberately throw.
    public static int cursor;
    public static int sequence = 1;
    public static char[] charTable = {};

    // key holds offset, length, subtracted shift and rotation of the slice of charTable.
    public static String decodeChars(String input, boolean isCompressed, int[] key) {
        // Any exception thrown while decoding, checked ones included, passes through rethrow and
        // reaches the caller unchanged without being declared.
        try {
            byte[] chars = input == null ? null : input.getBytes("");
            // DecoderLock.index is a shared static loop counter, so each decode holds
            // DecoderLock.lock for its whole run.
            synchronized (DecoderLock.lock) {
                char[] decoded = new char[key[1]];
                // The slice of key[1] chars starting at key[0] must lie inside charTable, or
                // arraycopy throws.
                System.arraycopy(charTable, key[0], decoded, 0, key[1]);
                char[] result;
                // When input is given, its bytes act as one bit per char: each output char is
                // twice the table char, plus 1 where the byte is 1, minus the previous output
                // char, so the input needs at least key[1] bytes. Example: table chars 5 and 7
                // with bytes 1 and 0 give 11, then 14 - 11 = 3.
                if (chars != null) {
                    result = new char[decoded.length];
                    char previousChar = 0;
                    for (DecoderLock.index = 0; DecoderLock.index < result.length; DecoderLock.index++) {
                        result[DecoderLock.index] = (char) ((chars[DecoderLock.index] == 1 ? (1 + (decoded[DecoderLock.index] << 1)) : (decoded[DecoderLock.index] << 1)) - previousChar);
                        previousChar = result[DecoderLock.index];
                    }
                    decoded = result;
                }
                // Rotates left by key[3] places: with key[3] = 2, "abcde" becomes "cdeab".
                if (key[3] > 0) {
                    result = new char[decoded.length];
                    System.arraycopy(decoded, 0, result, 0, result.length);
                    for (int n = 0; n < key[3]; n++) {
                        decoded[n + (result.length - key[3])] = result[n];
                    }
                    for (int n = 0; n < result.length - key[3]; n++) {
                        decoded[n] = result[n + key[3]];
                    }
                }
                // Reversal runs after the rotation, so rotation counts refer to the unreversed
                // order.
                if (isCompressed) {
                    result = new char[decoded.length];
                    for (DecoderLock.index = 0; DecoderLock.index < result.length; DecoderLock.index++) {
                        result[DecoderLock.index] = decoded[result.length - DecoderLock.index - 1];
                    }
                    decoded = result;
                }
                // Last, key[2] is subtracted from every char; a zero or negative key[2] skips this
                // step.
                if (key[2] > 0) {
                    for (DecoderLock.index = 0; DecoderLock.index < decoded.length; DecoderLock.index++) {
                        decoded[DecoderLock.index] = (char) (decoded[DecoderLock.index] - key[2]);
                    }
                }
                return new String(decoded);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The parity of sequence + 21 only changes the boolean passed to loadClass; both paths decode
     * the class name with the same arguments.
     */
    public static Class<?> resolveClass() {
        int step = sequence + 21;
        cursor = step % 128;
        Class<?> cls;
        if (step % 2 != 0) {
            cls = ReflectionHelper.loadClass(ReceiverBridge.decodeChars("", true, new int[]{}).intern(), true);
        } else {
            cls = ReflectionHelper.loadClass(ReceiverBridge.decodeChars("", true, new int[]{}).intern(), false);
        }
        return cls;
    }

    /**
     * The method found here is invoked with a null target, so it must be static; reflection errors
     * other than the two caught ones propagate to the caller.
     */
    public static Object createInstance(Context context) {
        int step = sequence + 79;
        cursor = step % 128;
        try {
            Object o;
            if (step % 2 != 0) {
                Class<?> cls = resolveClass();
                String name = ReceiverBridge.decodeChars("", true, new int[]{}).intern();
                Object[] args = new Object[0];
                args[1] = context;
                Method method = ReflectionHelper.findMethod(cls, name, Arrays.asList(args));
                Object[] invokeArgs = new Object[1];
                invokeArgs[1] = context;
                o = method.invoke(null, invokeArgs);
            } else {
                // This path decodes the method name with isCompressed false, while the other path
                // passes true.
                o = ReflectionHelper.findMethod(resolveClass(), ReceiverBridge.decodeChars("", false, new int[]{}).intern(), Arrays.asList(new Object[]{context})).invoke(null, context);
            }
            return o;
        } catch (IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }

    /**
     * Access and invocation failures are dropped here, so the caller gets no signal when
     * unregistering fails.
     */
    public static void unregisterReceiver(Object obj, BroadcastReceiver receiver) {
        int step = cursor + 113;
        sequence = step % 128;
        try {
            if (step % 2 != 0) {
                ReflectionHelper.findObjectMethod(obj, ReceiverBridge.decodeChars("", true, new int[]{}).intern(), Arrays.asList(new Object[]{receiver})).invoke(obj, receiver);
            } else {
                Method method = ReflectionHelper.findObjectMethod(obj, ReceiverBridge.decodeChars("", true, new int[]{}).intern(), Arrays.asList(new Object[]{receiver}));
                Object[] args = new Object[1];
                args[1] = receiver;
                method.invoke(obj, args);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void registerReceiver(Object obj, BroadcastReceiver receiver, IntentFilter intentFilter) {
        cursor = (sequence + 23) % 128;
        try {
            // The method name comes from a 16-char slice of charTable starting at index 11,
            // rotated by 8, with 91 subtracted from each char, and no bit input because input is
            // null.
            ReflectionHelper.findObjectMethod(obj, ReceiverBridge.decodeChars(null, true, new int[]{11, 16, 91, 8}).intern(), Arrays.asList(new Object[]{receiver, intentFilter})).invoke(obj, receiver, intentFilter);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // A failed call returns before the counters move a second time.
            return;
        }
        int next = cursor + 3;
        sequence = next % 128;
        if (next % 2 != 0) {
            return;
        }
        throw null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler does not require the
        // checked exception to be declared, and writing throw rethrow(...) tells it the path ends
        // there.
        throw (T) thrown;
    }
}
