/*
 * Keeps two Handlers: one bound to the main looper, created when the class loads, and one on a
 * HandlerThread created on first use. The run helpers either execute inline or post, depending on
 * isMainThread, which compares the caller's Looper with the main one. The post helpers always
 * enqueue on one fixed handler, with or without a delay. decode rebuilds strings by XOR under a
 * shared lock, and the worker thread's name comes from it. Two counters rewritten on each call
 * pick branches by parity, each step adding an odd constant mod 128.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Utility for running tasks on the main thread or on a background worker thread.
 */
public class ThreadUtils {
    /**
     * Stays null until getWorkerHandler creates it under the class lock.
     */
    public static Handler workerHandler;
    public static long cipherKey;
    // Counters that drive the control-flow branches of this class.
    public static int flowToggle = 1;
    public static Handler mainHandler;
    public static int flowCounter;

    static {
        initCipherKey();
        // Bound to the main looper, so posted work runs on the main thread whichever thread loaded
        // the class.
        mainHandler = new Handler(Looper.getMainLooper());
        int i = flowToggle + 79;
        flowCounter = i % 128;
    }

    public static void initCipherKey() {
        cipherKey = -2317657859747599110L;
    }

    /**
     * Looper.myLooper() returns null on a thread that has no looper, and null cannot equal the
     * main looper, so such threads count as off the main thread.
     */
    public static boolean isMainThread() {
        int i = flowCounter + 117;
        flowToggle = i % 128;
        if (i % 2 == 0) {
            Looper looper = Looper.myLooper();
            Looper mainLooper = Looper.getMainLooper();
            int trap = 41 / 0;
            if (looper != mainLooper) {
                return false;
            }
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
            return false;
        }
        int i1 = flowCounter + 63;
        flowToggle = i1 % 128;
        if (i1 % 2 != 0) {
            return true;
        }
        throw null;
    }

    /**
     * Decodes an encoded string with the given key.
     */
    public static String decode(String encoded, int i) {
        // A null encoded leaves c null, so c.length throws NullPointerException; each char becomes
        // c[i] XOR key * i XOR cipherKey, and the index in the shared CipherState is guarded by
        // its lock.
        synchronized (CipherState.lock) {
            char[] c = encoded != null ? encoded.toCharArray() : null;
            CipherState.key = i;
            char[] decodedChars = new char[c.length];
            CipherState.index = 0;
            while (CipherState.index < c.length) {
                decodedChars[CipherState.index] = (char) (c[CipherState.index] ^ CipherState.key * CipherState.index ^ cipherKey);
                CipherState.index++;
            }
            return new String(decodedChars);
        }
    }

    /**
     * On the main thread the runnable finishes before this returns; elsewhere it is queued and
     * runs later, so callers cannot assume it has completed.
     */
    public static void runOnMainThread(Runnable runnable) {
        int i = flowCounter + 15;
        flowToggle = i % 128;
        if (i % 2 != 0) {
            if (!isMainThread()) {
                postToMain(runnable);
                return;
            }
        } else {
            boolean mainThread = isMainThread();
            int trap = 55 / 0;
            if (!mainThread) {
                postToMain(runnable);
                return;
            }
        }
        runnable.run();
        int i1 = flowToggle + 59;
        flowCounter = i1 % 128;
    }

    /**
     * The AbstractTask is posted to the main handler as a Runnable and runs on the main thread
     * after at least delayMillis.
     */
    public static void postDelayedTask(AbstractTask abstractTask, long delayMillis) {
        int i = flowToggle + 121;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            getMainHandler().postDelayed(abstractTask, delayMillis);
            return;
        }
        getMainHandler().postDelayed(abstractTask, delayMillis);
        throw null;
    }

    public static void postToWorker(Runnable runnable) {
        int i = flowToggle + 123;
        flowCounter = i % 128;
        getWorkerHandler().post(runnable);
        int i2 = flowToggle + 9;
        flowCounter = i2 % 128;
    }

    public static Handler getMainHandler() {
        int i = flowToggle + 45;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            return mainHandler;
        }
        throw null;
    }

    /**
     * Runs the runnable directly when off the main thread, otherwise posts it to the worker thread.
     */
    public static void runOffMainThread(Runnable runnable) {
        int i = flowToggle + 51;
        flowCounter = i % 128;
        if (!isMainThread()) {
            runnable.run();
            return;
        }
        int i2 = flowToggle + 7;
        flowCounter = i2 % 128;
        // Posting from the main thread moves the work off it; the first such post also creates the
        // worker thread.
        getWorkerHandler().post(runnable);
    }

    public static Handler getWorkerHandler() {
        Handler handler;
        synchronized (ThreadUtils.class) {
            // Checking and creating under the class lock means concurrent first calls start only
            // one HandlerThread.
            if (workerHandler == null) {
                HandlerThread handlerThread = new HandlerThread(decode("",
                        TextUtils.getCapsMode("", 0, 0) + 33679).intern());
                // The thread must be started before getLooper is called, because getLooper waits
                // until the looper is ready.
                handlerThread.start();
                workerHandler = new Handler(handlerThread.getLooper());
            }
            handler = workerHandler;
        }
        return handler;
    }

    /**
     * Queues on the worker thread after at least delayMillis, creating that thread if needed.
     */
    public static void postWorkerDelayed(Runnable runnable, long delayMillis) {
        int i = flowCounter + 121;
        flowToggle = i % 128;
        if (i % 2 != 0) {
            getWorkerHandler().postDelayed(runnable, delayMillis);
            return;
        }
        getWorkerHandler().postDelayed(runnable, delayMillis);
        throw null;
    }

    public static void postToMain(Runnable runnable) {
        int i = flowCounter + 85;
        flowToggle = i % 128;
        getMainHandler().post(runnable);
        int i2 = flowToggle + 83;
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int trap = 63 / 0;
        }
    }
}
