package com.ironsource.environment.threading

import android.os.Handler
import android.os.HandlerThread

/**
 * One looper thread, so posted tasks run one at a time in posting order.
 */
class SerialHandlerThread(name: String) : HandlerThread(name) {

    @JvmField
    var handler: Handler? = null

    // Tasks posted before createHandler() are dropped
    fun postTask(task: Runnable, delayMs: Long) {
        handler?.postDelayed(task, delayMs)
    }

    // Requires the thread to be started so that its looper exists
    fun createHandler() {
        handler = Handler(looper)
    }
}
