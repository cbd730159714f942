package com.welvolia.mep.gamesdk

import com.welvolia.mep.gamesdk.exception.GameErrorException
import com.welvolia.mep.gamesdk.exception.StackOverflowException
import java.util.Timer
import java.util.TimerTask

class ErrorReporter(val callback: ((Throwable?) -> Unit)?) {
    /**
     * Counts reports of each message until its debounced task fires or it reaches ten.
     */
    private val errorMap = mutableMapOf<String, Int>()
    private var debounceTimer: Timer? = null

    @Synchronized
    fun reportError(error: String) {
        val count = (errorMap[error] ?: 0) + 1
        errorMap[error] = count

        // Ten reports of one message before any task fires raise StackOverflowException and start
        // its count over.
        if (count == 10) {
            callback?.invoke(StackOverflowException(error))
            errorMap.remove(error)
        } else {
            // A single pending timer is shared by all messages, so reports closer than 100 ms apart
            // collapse into the latest one. Cancelling a timer, or its task's end, ends its thread.
            debounceTimer?.cancel()
            val timer = Timer()
            val timerTask = object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's thread, not the caller's.
                    callback?.invoke(GameErrorException(error))
                    synchronized(this@ErrorReporter) { errorMap.remove(error) }
                    timer.cancel()
                }
            }
            timer.schedule(timerTask, 100)
            debounceTimer = timer
        }
    }
}
