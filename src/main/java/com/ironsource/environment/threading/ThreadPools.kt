/*
 * Holds one main-thread handler and two started handler threads, and posts runnables to them with
 * no delay. Each handler thread runs its tasks one at a time in the order they were posted.
 */
package com.ironsource.environment.threading

import android.os.Handler
import android.os.Looper

object ThreadPools {

    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    @JvmStatic
    val backgroundLooper: Looper
        get() = backgroundThread.looper

    fun postPublisher(action: Runnable){
        publisherThread.postTask(action, 0L)
    }

    @JvmField
    val backgroundThread = SerialHandlerThread("isadplayer-background").apply {
        start()
        // This must follow start(), because before that the thread has no looper for the Handler.
        createHandler()
    }

    @JvmField
    val publisherThread = SerialHandlerThread("isadplayer-publisher-callbacks").apply {
        start()
        createHandler()
    }

    fun postBackground(action: Runnable){
        backgroundThread.postTask(action, 0L)
    }
    fun postMain(action: Runnable){
        mainHandler.postDelayed(action, 0L)
    }
}
