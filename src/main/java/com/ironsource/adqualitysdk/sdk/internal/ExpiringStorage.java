/*
 * Keeps string values in a SharedStore and can store a timestamp entry beside each value, so
 * callers can later ask whether that value is older than a given age. Asynchronous operations post
 * their work to one background Handler that is created lazily and shared by all instances. Results
 * and completion signals from that work are then posted to the main thread through
 * ThreadUtils.runOnMainThread. The synchronous get, put and remove methods call the store directly
 * on the calling thread.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.AndroidCharacter;
import android.view.MotionEvent;

import java.util.HashMap;

public class ExpiringStorage {
    /**
     * Static, so every instance posts to the same thread and tasks from all stores run one after
     * another in posting order.
     */
    public static Handler handler;
    public SharedStore storage;
    /**
     * Mixed into every character by xorTransform; the char cast keeps only its low 16 bits.
     */
    public static long xorKey = -3099345804304297265L;

    public interface BooleanCallback {
        void onResult(boolean expired);
    }

    public interface StringCallback {
        void onResult(String value);
    }

    public interface CompletionCallback {
        void onDone();
    }

    public ExpiringStorage(Context context, String storeName, String storePassword) {
        storage = new SharedStore(context, storeName, storePassword);
    }

    // Key under which the store time of the given key is kept.
    public static String buildKey(String key) {
        String decoded = xorTransform("", 13512 - MotionEvent.axisFromString(""));
        // The suffix keeps the timestamp entry separate from the value entry under the same base
        // key.
        return key + decoded.intern();
    }

    // Decodes an obfuscated string with a position-dependent XOR key.
    public static String xorTransform(String input, int mask) {
        char[] data = input != null ? input.toCharArray() : null;
        // CipherState's key and index are shared static fields, so this lock stops concurrent
        // calls from overwriting each other's state mid-loop.
        synchronized (CipherState.LOCK) {
            CipherState.key = mask;
            char[] output = new char[data.length];
            CipherState.index = 0;
            while (CipherState.index < data.length) {
                // Each output char is input[i] ^ (mask * i) ^ xorKey, truncated to 16 bits; at i =
                // 0 the mask term is 0, so the first char is XORed only with xorKey.
                output[CipherState.index] = (char) (data[CipherState.index] ^ (CipherState.key * CipherState.index) ^ xorKey);
                CipherState.index++;
            }
            return new String(output);
        }
    }

    public static void notifyCompletion(ExpiringStorage storage, CompletionCallback callback) {
        storage.dispatchCallback(callback);
    }

    public static Handler getHandler() {
        // The class-level lock means the thread is started once even under concurrent first calls;
        // later calls return the same handler.
        synchronized (ExpiringStorage.class) {
            if (handler == null) {
                HandlerThread handlerThread = new HandlerThread(xorTransform("", AndroidCharacter.getMirror('0') + 35305).intern());
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
            return handler;
        }
    }

    public final void dispatchCallback(CompletionCallback callback) {
        // A null callback means no completion signal is wanted, so nothing is posted.
        if (callback != null) {
            ThreadUtils.runOnMainThread(new CallbackTask(callback));
        }
    }

    public final void fetchValue(final String key, final StringCallback callback) {
        Handler handler = getHandler();
        // The read runs on the background thread, and LookupTask then posts whatever getStored
        // returned back to the main thread.
        handler.post(new LookupTask(this, key, callback));
    }

    public final int getInt(String key) {
        return storage.getInt(key);
    }

    public final String getStored(String key) {
        return storage.get(key);
    }

    public final void remove(String key) {
        storage.remove(key);
    }

    /**
     * Unlike putAndNotify this writes no timestamp, so isExpired keeps using the key's earlier
     * timestamp, or reports expired if there is none.
     */
    public final void storeAndNotify(final String key, final String value, final CompletionCallback callback) {
        final ExpiringStorage self = this;
        Handler handler = getHandler();
        handler.post(new AbstractTask() {
            @Override
            public final void run() {
                self.put(key, value);
                // Completion is posted only after the write, so the callback can rely on the value
                // already being stored.
                notifyCompletion(self, callback);
            }
        });
    }

    public final void putWithTimestamp(String key, String value) {
        put(key, value);
        // The timestamp is written after the value; if the process stops between the two writes,
        // the value exists without a timestamp and isExpired reports it as expired.
        put(buildKey(key), Long.toString(EventData.now()));
    }

    public final void put(String key, String value) {
        storage.store(key, value);
    }

    public final void putAndNotify(final String key, final String value, final CompletionCallback callback) {
        final ExpiringStorage self = this;
        Handler handler = getHandler();
        handler.post(new AbstractTask() {
            @Override
            public final void run() {
                self.putWithTimestamp(key, value);
                notifyCompletion(self, callback);
            }
        });
    }

    /**
     * The check runs in ValidityCheckTask on the background handler, and the callback is later run
     * on the main thread by ValidityResultTask.
     */
    public final void checkExpiredAsync(final String key, final long maxAgeMs, final BooleanCallback callback) {
        Handler handler = getHandler();
        handler.post(new ValidityCheckTask(this, key, maxAgeMs, callback));
    }

    public final HashMap<String, String> getAll(String key, int maxCount) {
        return storage.getAll(key, maxCount);
    }

    // True when no timestamp is stored for the key or it is at least maxAgeMs old.
    public final boolean isExpired(String key, long maxAgeMs) {
        String storedTimestamp = getStored(buildKey(key));
        if (storedTimestamp == null) {
            return true;
        }
        // A non-numeric timestamp makes parseLong throw NumberFormatException. Example: stored
        // 1000, now 1500, maxAgeMs 500 gives age 500, which counts as expired because the test is
        // >=.
        long age = EventData.now() - Long.parseLong(storedTimestamp);
        return age >= maxAgeMs;
    }

}
