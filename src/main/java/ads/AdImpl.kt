/*
 * Wraps an AdDisplayer and turns its load and display events into a small state machine. The init
 * block registers this object as the displayer's callback, so the displayer's results come back
 * through the four AdCallback methods. load() uses the loading and loaded flags so that only one
 * displayer load runs at a time. Failed loads retry with exponential backoff on appCoroutineScope.
 * showWithCallback stores onComplete, and the display callbacks call it once and then clear it.
 */
package ads

import com.welvolia.gameofsongs.domain.error.ShowAdFailureException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class AdImpl(
    private val appCoroutineScope: CoroutineScope,
    private val displayer: AdDisplayer,
    private val retryOnFailure: Boolean
) : Ad, AdCallback {
    /**
     * Store callback called when user finished the ad
     */
    private var onComplete: ((Throwable?) -> Unit)? = null

    private var loading = false

    private var loaded = false

    // Consecutive load failures, drives the retry delay
    private var failureCount = 0.0

    override fun showWithCallback(onComplete: (Throwable?) -> Unit) {
        this.onComplete = onComplete
        try {
            displayer.show()
        } catch (e: Exception) {
            // If show() throws right away, the caller gets the exception at once, and the callback
            // is cleared so a later display event can't call it a second time.
            onComplete(e)
            this.onComplete = null
        }
    }

    override fun dispose() {
        // Only the pending callback is dropped; displayer events still update the flags and can
        // still start loads.
        onComplete = null
    }

    override fun load() {
        Timber.d("load() called")
        // Does nothing while a load is in flight or an ad is already loaded.
        val mayLoad = !loading && !loaded
        if (mayLoad) {
            loading = true
            loaded = false
            displayer.load()
        }
    }

    override fun onLoadSuccess() {
        Timber.d("onLoadSuccess() called")
        loading = false
        loaded = true
        //On load success we'll clear all failure count
        failureCount = 0.0
    }

    override fun onLoadFailure() {
        Timber.d("onLoadFailure() called")
        loading = false
        failureCount++
        appCoroutineScope.launch {
            // The wait is 2^failureCount seconds, so failureCount 1 waits 2 s and 3 waits 8 s, and
            // every count from 6 upward waits 64 s.
            val delayMs = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, failureCount)).toLong()) //Retry max after 64s
            delay(delayMs)
            load()
        }
    }

    override fun onDisplaySuccess() {
        Timber.d("onDisplaySuccess() called")
        onComplete?.invoke(null)
        onComplete = null
        // Clearing loaded lets the next load() reach the displayer again.
        loaded = false
        // retryOnFailure decides whether a new load starts after every display, whether it
        // succeeded or failed.
        if (retryOnFailure) {
            load()
        }
    }

    override fun onDisplayFailure() {
        Timber.d("onDisplayFailure() called")
        onComplete?.invoke(ShowAdFailureException(AdErrorType.DisplayError))
        onComplete = null
        loaded = false
        if (retryOnFailure) {
            load()
        }
    }

    init {
        displayer.setCallback(this)
    }

}
