/*
 * Provides a base link for a chain of view-event callbacks. Each lifecycle callback first passes
 * the incoming JSON through addCommonFields, which adds a description and a state entry if they
 * are missing. It then logs the event under a decoded name through sendEvent and forwards the same
 * enriched object to getNext(). getNext() falls back to a no-op callback when setNext has not
 * linked a successor. Event names come from two static decoders that keep their working state in
 * shared lock-guarded holder classes. The static counters are shared by every instance and are
 * updated on each call without synchronization.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEventReporter<K, T> implements ViewEventCallback<K, T> {
    /**
     * Returned by getNext() when next is null, so the last link in a chain ends quietly instead of
     * dereferencing null.
     */
    public ViewEventCallback<K, T> defaultCallback = new NoOpEventCallback();
    /**
     * Successor in the chain, assigned only through setNext; it stays null until then.
     */
    public ViewEventCallback<K, T> next;

    // Masks mixed into every character produced by decodeString
    public static long decodeKey = 5364356978810983674L;
    public static int decodeIntMask;
    public static char decodeCharMask;
    // Counters updated on every call to drive the branch checks below
    public static int controlCounter;
    /**
     * Shared by all instances and all type arguments, since it is static; the event methods and
     * their callees read and write it alternately with controlCounter.
     */
    public static int controlState = 1;
    // Round keys used by decodeBlocks
    public static int[] blockKey = {};

    // Stream decoder: each output char is the input char xor a running state derived from key and state
    public static String decodeString(int offset, String data, char seed, String state, String key) {
        // key and state must be non-null with at least four chars each, because slots 0 to 3 of
        // their copies are read and written below; a null array fails at clone().
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        // index and lastChar live in the shared StringDecodeState, so the lock keeps concurrent
        // decodes from interleaving their positions.
        synchronized (StringDecodeState.lock) {
            char[] keyCopy = keyChars.clone();
            char[] stateCopy = stateChars.clone();
            // The seed perturbs only key slot 0 and the offset only state slot 2, so two calls
            // that share a key and state but differ in seed or offset produce different streams.
            keyCopy[0] = (char) (seed ^ keyCopy[0]);
            stateCopy[2] += (char) offset;
            int length = dataChars.length;
            char[] result = new char[length];
            StringDecodeState.index = 0;
            while (true) {
                int index = StringDecodeState.index;
                if (index >= length) {
                    return new String(result);
                }
                // Each step reads key slot i%4 and state slot (i+2)%4, then writes slot (i+3)%4 of
                // both arrays. For example, step 0 reads key[0] and state[2] and writes state[3]
                // and key[3]; step 1 reads key[1] and state[3] and writes state[0] and key[0].
                int nextSlot = (index + 2) % 4;
                int lastSlot = (index + 3) % 4;
                int product = keyCopy[index % 4] * 32718;
                char stateChar = stateCopy[nextSlot];
                char mixed = (char) ((product + stateChar) % 65535);
                StringDecodeState.lastChar = mixed;
                // The quotient becomes the carry for a later step, while the remainder held in
                // mixed is fed back into the key.
                stateCopy[lastSlot] = (char) ((keyCopy[lastSlot] * 32718 + stateChar) / 65535);
                keyCopy[lastSlot] = mixed;
                int position = StringDecodeState.index;
                // The output has exactly as many chars as data; empty data returns an empty string
                // without running the loop.
                result[position] = (char) (int) (mixed ^ dataChars[position] ^ decodeKey ^ decodeIntMask ^ decodeCharMask);
                StringDecodeState.index = position + 1;
            }
        }
    }

    // Block decoder: 16-round Feistel network over pairs of ints, keyed by blockKey
    public static String decodeBlocks(int[] data, int length) {
        // Clones blockKey so that the reverseKey calls below never change the shared round keys.
        synchronized (BlockDecodeState.lock) {
            char[] block = new char[4];
            char[] result = new char[data.length << 1];
            int[] key = blockKey.clone();
            BlockDecodeState.index = 0;
            while (true) {
                int index = BlockDecodeState.index;
                if (index >= data.length) {
                    return new String(result, 0, length);
                }
                // Consumes data two ints at a time, so data must have an even length. Splitting
                // each int into 16-bit halves and rejoining them restores the value: 0x00010002
                // gives high 1 and low 2, and (1 << 16) + 2 = 65538.
                int first = data[index];
                char leftHigh = block[0] = (char) (first >> 16);
                char leftLow = block[1] = (char) first;
                char rightHigh = block[2] = (char) (data[index + 1] >> 16);
                index++;
                char rightLow = block[3] = (char) data[index];
                BlockDecodeState.left = (leftHigh << 16) + leftLow;
                BlockDecodeState.right = (rightHigh << 16) + rightLow;
                // reverseKey is applied to the key before the rounds and again after them, so the
                // next pair starts from the same key order.
                BlockDecodeState.reverseKey(key);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs left with the round key, mixes feistel(left) into right and
                    // swaps the halves; 16 rounds use key[0] to key[15].
                    BlockDecodeState.right = BlockDecodeState.feistel(BlockDecodeState.left ^= key[round]) ^ BlockDecodeState.right;
                    int swap = BlockDecodeState.left;
                    BlockDecodeState.left = BlockDecodeState.right;
                    BlockDecodeState.right = swap;
                }
                // This extra swap cancels the swap made in the last round, and key[16] and key[17]
                // are then applied as whitening.
                int swap = BlockDecodeState.left;
                BlockDecodeState.left = BlockDecodeState.right;
                BlockDecodeState.right = swap;
                BlockDecodeState.right = swap ^ key[16];
                BlockDecodeState.left ^= key[17];
                int currentIndex = BlockDecodeState.index;
                int leftValue = BlockDecodeState.left;
                block[0] = (char) (leftValue >>> 16);
                block[1] = (char) leftValue;
                int rightValue = BlockDecodeState.right;
                block[2] = (char) (rightValue >>> 16);
                block[3] = (char) rightValue;
                BlockDecodeState.reverseKey(key);
                int position = BlockDecodeState.index;
                // Pair k, held at int index 2k, fills chars 4k to 4k+3, which is why the write
                // position is index << 1 and the index advances by 2.
                result[position << 1] = block[0];
                result[(position << 1) + 1] = block[1];
                result[(position << 1) + 2] = block[2];
                result[(position << 1) + 3] = block[3];
                BlockDecodeState.index = position + 2;
            }
        }
    }

    /**
     * Returns the linked successor, or defaultCallback when none has been set, so the event
     * methods can forward to it without a null check.
     */
    public final ViewEventCallback<K, T> getNext() {
        int value = controlCounter + 49;
        int state = value % 128;
        controlState = state;
        if (value % 2 != 0) {
            ViewEventCallback<K, T> current = this.next;
            if ((current != null ? 52 : 53) != 52) {
                return defaultCallback;
            }
            state += 57;
            controlCounter = state % 128;
            int parity = state % 2;
            return current;
        }
        throw null;
    }

    /**
     * Logs through AdQualityLogger.logObjectQuiet. The message is the concrete subclass name, then
     * a decoded separator, then the event name, and json is attached as given.
     */
    public final void sendEvent(String event, JSONObject json) {
        int[] encoded = {};
        float maxVolume = AudioTrack.getMaxVolume();
        AdQualityLogger.logObjectQuiet(decodeBlocks(encoded, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 13).intern(),
                new StringBuilder().append(getClass().getName())
                .append(decodeBlocks(new int[]{}, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 3).intern())
                .append(event).toString(), json);
        int value = controlCounter + 37;
        controlState = value % 128;
        int parity = value % 2;
    }

    /**
     * Supplies the DESCRIPTION value for t. addCommonFields calls it only when the JSON lacks that
     * key.
     */
    public abstract String toJson(T t);

    /**
     * Replaces any earlier successor; passing null makes getNext() fall back to defaultCallback
     * again.
     */
    public final void setNext(ViewEventCallback<K, T> viewEventCallback) {
        int value = controlState + 99;
        int state = controlCounter = value % 128;
        int parity = value % 2;
        this.next = viewEventCallback;
        int nextValue = state + 75;
        controlState = nextValue % 128;
        int nextParity = nextValue % 2;
    }

    /**
     * Both branches enrich the JSON in the same way; they differ only in the length passed to
     * decodeBlocks.
     */
    @Override
    public final void onViewClosed(JSONObject json, K k, T t) {
        int value = controlState + 55;
        controlCounter = value % 128;
        JSONObject fields;
        String event;
        if ((value % 2 != 0 ? 1 : 0) != 0) {
            fields = addCommonFields(json, t);
            event = decodeBlocks(new int[]{}, 90 - (ViewConfiguration.getKeyRepeatTimeout() + 30));
        } else {
            fields = addCommonFields(json, t);
            event = decodeBlocks(new int[]{}, 14 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
        }
        // Logging happens after enrichment, so the logged object already carries the description
        // and state, and the successor then receives that same object.
        sendEvent(event.intern(), fields);
        getNext().onViewClosed(fields, k, t);
        int exitValue = controlState + 5;
        controlCounter = exitValue % 128;
        if ((exitValue % 2 != 0 ? 50 : 49) != 49) {
            int quotient = 45 / 0;
        }
    }

    /**
     * Unlike most callbacks here, this method and onViewFailed are not final, so subclasses may
     * override them and must forward to getNext() themselves.
     */
    @Override
    public void onViewClicked(JSONObject json, K k, T t) {
        int value = controlCounter + 93;
        controlState = value % 128;
        int parity = value % 2;
        JSONObject fields = addCommonFields(json, t);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        sendEvent(decodeString((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 283609254,
                "",
                (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 42979), "",
                "").intern(), fields);
        getNext().onViewClicked(fields, k, t);
        int exitValue = controlState + 113;
        controlCounter = exitValue % 128;
        if (exitValue % 2 == 0) {
            return;
        }
        throw null;
    }

    @Override
    public final void onViewLoaded(JSONObject json, K k, T t) {
        int value = controlState + 35;
        controlCounter = value % 128;
        int parity = value % 2;
        // addCommonFields mutates json in place and returns it, so the caller's object also gains
        // the added keys.
        JSONObject fields = addCommonFields(json, t);
        sendEvent(decodeString((KeyEvent.getMaxKeyCode() >> 16) + 1648960531, "",
                (char) Color.red(0), "", "").intern(), fields);
        getNext().onViewLoaded(fields, k, t);
        int exitValue = controlState + 51;
        controlCounter = exitValue % 128;
        int exitParity = exitValue % 2;
    }

    @Override
    public void onViewFailed(JSONObject json, K k, T t) {
        int value = controlCounter + 47;
        controlState = value % 128;
        int parity = value % 2;
        JSONObject fields = addCommonFields(json, t);
        sendEvent(decodeString(1239210304 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                "",
                (char) (57272 - MotionEvent.axisFromString("")), "", "")
                .intern(), fields);
        getNext().onViewFailed(fields, k, t);
        int exitValue = controlCounter + 99;
        controlState = exitValue % 128;
        int exitParity = exitValue % 2;
    }

    /**
     * extra is not inspected here; it is passed unchanged to the successor.
     */
    @Override
    public final void onViewFailedWithTarget(JSONObject json, K k, Object extra, T t) {
        int value = controlCounter + 65;
        controlState = value % 128;
        int parity = value % 2;
        JSONObject fields = addCommonFields(json, t);
        sendEvent(decodeString(Drawable.resolveOpacity(0, 0) + 1470614433,
                "",
                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), "",
                "").intern(), fields);
        getNext().onViewFailedWithTarget(fields, k, extra, t);
        int exitValue = controlCounter + 99;
        controlState = exitValue % 128;
        if (exitValue % 2 != 0) {
            return;
        }
        throw null;
    }

    @Override
    public final void onViewLoadedWithTarget(JSONObject json, K k, Object extra, T t) {
        int value = controlCounter + 103;
        controlState = value % 128;
        int parity = value % 2;
        JSONObject fields = addCommonFields(json, t);
        sendEvent(decodeBlocks(new int[]{}, 19 - KeyEvent.getDeadChar(0, 0)).intern(), fields);
        getNext().onViewLoadedWithTarget(fields, k, extra, t);
        int exitValue = controlCounter + 117;
        controlState = exitValue % 128;
        int exitParity = exitValue % 2;
    }

    @Override
    public final void onViewShownWithTarget(JSONObject json, K k, Object extra, T t) {
        int value = controlCounter + 115;
        controlState = value % 128;
        int parity = value % 2;
        JSONObject fields = addCommonFields(json, t);
        sendEvent(decodeString(android.os.Process.getGidForName("") + 1, "",
                (char) KeyEvent.getDeadChar(0, 0), "", "").intern(),
                fields);
        getNext().onViewShownWithTarget(fields, k, extra, t);
        int exitValue = controlCounter + 9;
        controlState = exitValue % 128;
        if (exitValue % 2 != 0) {
            return;
        }
        throw null;
    }

    @Override
    public final void onViewShown(JSONObject json, K k, T t) {
        int value = controlCounter + 15;
        controlState = value % 128;
        int parity = value % 2;
        JSONObject fields = addCommonFields(json, t);
        sendEvent(decodeString(1280498598 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                "",
                (char) (14948 - TextUtils.lastIndexOf("", '0', 0, 0)), "",
                "").intern(), fields);
        getNext().onViewShown(fields, k, t);
        int exitValue = controlCounter + 99;
        controlState = exitValue % 128;
        int exitParity = exitValue % 2;
    }

    /**
     * Fills only missing keys, so when reporters are chained the first one to see an event sets
     * the description and state, and later links keep those values.
     */
    public final JSONObject addCommonFields(JSONObject json, T t) {
        int value = controlCounter + 5;
        controlState = value % 128;
        int parity = value % 2;
        try {
            if (parity == 0) {
                json.has(EventFields.DESCRIPTION);
                throw null;
            }
            if (!json.has(EventFields.DESCRIPTION)) {
                int putValue = controlCounter + 89;
                controlState = putValue % 128;
                int putParity = putValue % 2;
                // toJson runs only here, so a subclass's serializer is skipped for events that
                // already carry a description.
                json.put(EventFields.DESCRIPTION, toJson(t));
            }
            if (!json.has(EventFields.STATE)) {
                int putValue = controlCounter + 105;
                controlState = putValue % 128;
                int putParity = putValue % 2;
                json.put(EventFields.STATE, EventData.currentState());
                if (putParity == 0) {
                    throw null;
                }
            }
        } catch (JSONException e) {
            // A JSONException from put is logged with its throwable and not rethrown, so the event
            // still proceeds with whatever keys were added before the failure.
            int[] encoded = {};
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            AdQualityLogger.logErrorWithThrowable(decodeBlocks(encoded, (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 15).intern(),
                    decodeString(500296737 - TextUtils.getCapsMode("", 0, 0),
                    "",
                    (char) (ViewConfiguration.getTapTimeout() >> 16), "",
                    "").intern(), e);
        }
        int exitValue = controlState + 111;
        controlCounter = exitValue % 128;
        if (exitValue % 2 == 0) {
            return json;
        }
        throw null;
    }
}
