/*
 * Pairs a JSONObject payload with a string id and can serialize both into a new JSONObject. The
 * one-argument constructor generates a random UUID string as the id. The two keys used by toJson
 * come from decodeString. decodeString copies a slice of the static charArrayKey table, then
 * optionally unpacks it with per-char flags, rotates it, reverses it and shifts it. All of this
 * runs under BitCipherState.lock because the loop position is shared static state.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdentifiedJson {

   public static int stateIndex;
   public static int stateCounter = 1;
   /**
    * Source table that decodeString slices, starting at parameters[0] for parameters[1] chars.
    */
   public static char[] charArrayKey = {};

    public JSONObject data;
    public String id;

    /**
     * Each instance built this way gets a distinct random UUID in its 36-char string form as its
     * id.
     */
    public IdentifiedJson(final JSONObject data) {
        this(data, UUID.randomUUID().toString());
    }

   /**
    * Decodes an obfuscated string constant from the shared character table.
    */
   public static String decodeString(String bitFlags, boolean reverse, int[] parameters) {
       try {
           byte[] flagBytes = bitFlags != null ? bitFlags.getBytes("") : null;
           String decoded;
           // BitCipherState.position is shared by all decodes, so the lock keeps concurrent calls
           // from interleaving their loops.
           synchronized (BitCipherState.lock) {
               // parameters must hold four entries: offset, length, shift and rotation.
               int offset = parameters[0];
               int length = parameters[1];
               int shift = parameters[2];
               int rotation = parameters[3];
               char[] table = charArrayKey;
               char[] chars = new char[length];
               System.arraycopy(table, offset, chars, 0, length);
               // Each output char is twice the input char, plus its flag bit, minus the previous
               // output. For example, inputs 5 (flag 1) and 7 (flag 0) give 11, then 14 - 11 = 3.
               if (flagBytes != null) {
                   char[] unpacked = new char[length];
                   BitCipherState.position = 0;
                   char previous = '\0';
                   while (true) {
                       int position = BitCipherState.position;
                       if (position >= length) {
                           break;
                       }
                       if (flagBytes[position] == 1) {
                           unpacked[position] = (char) ((chars[position] << 1) + 1 - previous);
                       } else {
                           unpacked[position] = (char) ((chars[position] << 1) - previous);
                       }
                       previous = unpacked[position];
                       position++;
                       BitCipherState.position = position;
                   }
                   chars = unpacked;
               }
               // Rotates left by rotation places, which must not exceed length. For example,
               // "abcde" with rotation 2 becomes "cdeab".
               if (rotation > 0) {
                   char[] copy = new char[length];
                   System.arraycopy(chars, 0, copy, 0, length);
                   int tail = length - rotation;
                   System.arraycopy(copy, 0, chars, tail, rotation);
                   System.arraycopy(copy, rotation, chars, 0, tail);
               }
               if (reverse) {
                   char[] reversed = new char[length];
                   BitCipherState.position = 0;
                   while (true) {
                       int position = BitCipherState.position;
                       if (position >= length) {
                           break;
                       }
                       reversed[position] = chars[length - position - 1];
                       position++;
                       BitCipherState.position = position;
                   }
                   chars = reversed;
               }
               // Subtracts the shift from every char after any unpacking, rotation and reversal.
               if (shift > 0) {
                   BitCipherState.position = 0;
                   while (true) {
                       int position = BitCipherState.position;
                       if (position >= length) {
                           break;
                       }
                       chars[position] -= parameters[2];
                       position++;
                       BitCipherState.position = position;
                   }
               }
               decoded = new String(chars);
           }
           return decoded;
       } catch (Throwable thrown) {
           throw rethrow(thrown);
       }
   }

    /**
     * Stores both references as given. The JSONObject is shared with the caller, not copied.
     */
    public IdentifiedJson(final JSONObject jSONObject, final String str) {
        this.data = jSONObject;
        this.id = str;
    }

    public final JSONObject getData() {
        int next = stateCounter + 31;
        int index = stateIndex = next % 128;
        int parity = next % 2;
        JSONObject jSONObject = this.data;
        int after = index + 69;
        stateCounter = after % 128;
        if (after % 2 != 0) {
            return jSONObject;
        }
        throw null;
    }

    public final String getId() {
        int index = stateIndex;
        int next = index + 5;
        stateCounter = next % 128;
        int parity = next % 2;
        String str = this.id;
        int after = index + 99;
        stateCounter = after % 128;
        int afterParity = after % 2;
        return str;
    }

    /**
     * The data object is nested under the first key by reference. With org.json, a null value
     * removes that key rather than storing null.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(decodeString("", false, new int[]{}).intern(), data);
        jSONObject.put(decodeString("", false, new int[]{}).intern(), id);
        int next = stateIndex + 23;
        stateCounter = next % 128;
        int parity = next % 2;
        return jSONObject;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked at run time, so the original throwable propagates as
        // is. The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
