/*
 * Connects the IronSource ad SDK to an activity lifecycle and exposes interstitial, rewarded video
 * and free-revive calls as suspend functions returning AdResult. The SDK is initialized only when
 * a FragmentActivity reports ON_CREATE. Interstitial pacing keeps its state in AdsDataStore: a
 * retry counter, a loaded flag and the last shown time. Rewarded video races a remote-config
 * timeout against the ad body in one coroutine scope.
 */
package features.ads.internal

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.innovation.gameofsongs.R
import config.flags.FeatureFlag
import config.flags.FeatureFlags
import config.remote.RemoteConfig
import config.remote.RemoteConfigKey
import features.ads.AdResult
import features.ads.AdsManager
import features.ads.internal.listener.InterstitialListenerAdapter
import features.data.ads.AdsDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * Apart from the constructor-provided dataStore, the manager holds no state, so pacing survives as
 * long as the store keeps it.
 */
class IronSourceManager(val dataStore: AdsDataStore) : AdsManager, LifecycleEventObserver {
    /**
     * True when either the stored VIP-free flag or the VipFreeRevise feature flag is set; the
     * store read runs on the IO dispatcher.
     */
    override suspend fun isReviveFreeWithVip(): Boolean = withContext(Dispatchers.IO) {
        dataStore.isVipFree() || FeatureFlags.isEnabled(FeatureFlag.VipFreeRevise)
    }

    override suspend fun resetReviveFree() {
        withContext(Dispatchers.IO) {
            dataStore.resetFreeRevive(false)
        }
    }

    /**
     * Lifecycle owners that are not a FragmentActivity are ignored, so only activities initialize
     * and receive resume and pause forwarding.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (source is FragmentActivity) {
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    // Network state tracking
                    IronSource.shouldTrackNetworkState(source, true)

                    // SDK initialization for rewarded video and interstitial
                    val appKey = source.getString(R.string.iron_source_app_key)
                    IronSource.init(source, appKey, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL)
                    // The preload runs after every ON_CREATE, and only when no interstitial is ready.
                    preLoadInterstitial()
                }
                Lifecycle.Event.ON_RESUME -> IronSource.onResume(source)
                Lifecycle.Event.ON_PAUSE -> IronSource.onPause(source)
                else -> {
                }
            }
        }
    }

    override suspend fun showInterstitialAds(): AdResult {
        return coroutineScope {
            // With RETRY_COUNT 3, calls seeing retry 0, 1 and 2 are skipped; retry is never reset
            // here, so from 3 on only the loaded flag and the interval gate the show.
            val retry = dataStore.retryCount()
            // The flag is true only right after a success, so the call following a shown ad is
            // always skipped and clears it.
            val isLoaded = dataStore.isLoaded()
            // lastShownTime is written only after a successful show, so elapsed is the time since the
            // last shown ad. With an interval of 60 seconds, a call 30000 ms after that ad is
            // skipped.
            val elapsed = System.currentTimeMillis() - dataStore.lastShownTime()
            // The remote value is in seconds, so 60 becomes 60000 ms.
            val interval = TimeUnit.SECONDS.toMillis(RemoteConfig.get(RemoteConfigKey.InterstitialInterval).toLong())
            // Frequency cap: only show after enough calls and enough time since the last shown ad
            if (retry < RETRY_COUNT || isLoaded || elapsed < interval) {
                // Every exit path (skipped, failed or shown) stores retry + 1. Only a success sets
                // the load flag to true and stamps lastShownTime, which restarts the interval.
                dataStore.setRetryCount(retry + 1)
                dataStore.setLoaded(false)
                return@coroutineScope AdResult.Skipped
            }
            Logger.debug("showInterstitialAds")
            // loadInterstitialWithTimeout does not wait, so an ad that is not ready yet yields
            // Timeout at once.
            val result = if (!loadInterstitialWithTimeout()) {
                Logger.debug("showInterstitialAds - load timeout")
                AdResult.Timeout
            } else {
                suspendCancellableCoroutine<AdResult> { cont ->
                    IronSource.setLevelPlayInterstitialListener(object : InterstitialListenerAdapter() {
                        // The show callbacks only record outcome; the close callback alone resumes
                        // the coroutine with Success, ShowFailed or Dismissed.
                        var isAdShowSucceeded = false
                        var error: IronSourceError? = null

                        override fun onInterstitialAdClosed() {
                            Logger.debug("showInterstitialAds - onInterstitialAdClosed, isAdShowSucceeded = $isAdShowSucceeded, error = $error")
                            // Skips resuming when the continuation is already completed or
                            // cancelled, which a second close or a late close would otherwise
                            // trigger.
                            if (!cont.isCompleted) {
                                if (isAdShowSucceeded) {
                                    cont.resume(AdResult.Success)
                                } else {
                                    // Copied to a local so the nullable var can be smart-cast.
                                    val showError = error
                                    if (showError != null) {
                                        cont.resume(AdResult.ShowFailed(showError))
                                    } else {
                                        cont.resume(AdResult.Dismissed)
                                    }
                                }
                            }
                            // Starts loading the next interstitial after every close, whether or
                            // not the coroutine was resumed.
                            preLoadInterstitial()
                        }

                        override fun onInterstitialAdShowFailed(error: IronSourceError?) {
                            Logger.debug("showInterstitialAds - onInterstitialAdShowFailed: $error")
                            this.error = error
                        }

                        override fun onInterstitialAdShowSucceeded() {
                            Logger.debug("showInterstitialAds - onInterstitialAdShowSucceeded")
                            isAdShowSucceeded = true
                        }
                    })

                    // Detaches the listener when the waiting coroutine is cancelled.
                    cont.invokeOnCancellation {
                        IronSource.removeInterstitialListener()
                    }

                    // Called after the listener is registered so no show callback is missed.
                    IronSource.showInterstitial()
                }
            }
            if (result != AdResult.Success) {
                dataStore.setRetryCount(retry + 1)
                dataStore.setLoaded(false)
                return@coroutineScope result
            }
            dataStore.setRetryCount(retry + 1)
            dataStore.setLoaded(true)
            dataStore.setLastShownTime(System.currentTimeMillis())
            result
        }
    }

    /**
     * Does nothing when an interstitial is already ready, avoiding a redundant load.
     */
    private fun preLoadInterstitial() {
        if (!IronSource.isInterstitialReady()) {
            Logger.debug("loadInterstitial")
            IronSource.loadInterstitial()
        }
    }

    override suspend fun showRewardedVideo(onReward: () -> Unit): AdResult =
        coroutineScope {
            val timeOutDelay = async {
                delay(TimeUnit.SECONDS.toMillis(RemoteConfig.get(RemoteConfigKey.RewardedVideoTimeout).toLong()))
                Log.i(AD_MANAGER_TAG, "showRewardedVideo(Timeout - End)")
            }
            // Both child coroutines share this flag; onFinish sets it once and cancels the timer.
            var isFinished = false
            // Stops the timeout once the ad flow has reported back
            val onFinish: () -> Unit = {
                if (!isFinished) {
                    isFinished = true
                    timeOutDelay.cancel()
                }
            }
            val adBody = async {
                // showRewardedVideoAd calls onFinish right away, so the timer is normally
                // cancelled before it elapses.
                val result = showRewardedVideoAd({ onFinish() }, onReward)
                onFinish()
                result
            }
            // Awaiting a cancelled timer throws CancellationException, which runCatching swallows.
            runCatching { timeOutDelay.await() }
            // Reaching here with isFinished false means the timer ran out first, so the ad body is
            // cancelled.
            if (!isFinished) {
                adBody.cancel()
            }
            try {
                adBody.await()
            } catch (e: Throwable) {
                AdResult.Timeout
            }
        }

    companion object {
        private const val RETRY_COUNT = 3
        private const val AD_MANAGER_TAG = "AdsManager"
    }

    /**
     * Returns the current readiness immediately without loading or waiting.
     */
    private suspend fun loadInterstitialWithTimeout(): Boolean = coroutineScope {
        IronSource.isInterstitialReady()
    }

    /**
     * Calls onAdOpened, then onRewarded, on the caller's coroutine and reports Success; no SDK
     * call is made.
     */
    private suspend fun showRewardedVideoAd(onAdOpened: () -> Unit, onRewarded: () -> Unit): AdResult =
        coroutineScope {
            onAdOpened()
            onRewarded()
            AdResult.Success
        }
}
