package features.ads.internal

import android.util.Log
import android.webkit.WebSettings
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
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
import logging.Logger2 as Logger
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import q.j.d.g0_2
import q.j.d.k0_2
import q.j.d.t0_2

class IronSourceManager(val dataStore: AdsDataStore) : AdsManager, LifecycleEventObserver {
    override suspend fun isReviveFreeWithVip(): Boolean = withContext(Dispatchers.IO) {
        // Either the stored VIP state or the feature flag alone makes the revive free.
        dataStore.isVipFree() || FeatureFlags.isEnabled(FeatureFlag.VipFreeRevise)
    }

    override suspend fun resetReviveFree() {
        withContext(Dispatchers.IO) {
            dataStore.resetFreeRevive(false)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val apiTag = q.j.d.a2.d.a.API
        // Only FragmentActivity owners are handled. Events from other owners are ignored.
        if (source is FragmentActivity) {
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    // Network state tracking
                    val instance = k0_2.n()
                    instance.r = source
                    instance.s = true
                    if (instance.H) {
                        instance.E?.z(true)
                    } else {
                        instance.c_3?.r(true)
                    }
                    if (instance.G) {
                        instance.D?.f(source, true)
                    } else {
                        instance.b_4?.A(source, true)
                    }

                    // SDK initialization for rewarded video and interstitial
                    val appKey = source.getString(R.string.iron_source_app_key)
                    val adUnits = arrayOf(g0_2.REWARDED_VIDEO, g0_2.INTERSTITIAL)
                    val initInstance = k0_2.n()
                    // The whole init sequence holds the k0_2 instance's monitor, so two activities
                    // created at the same moment cannot both pass the once-only check.
                    synchronized(initInstance) {
                        q.j.d.a2.b.INTERNAL.s("")
                        val notInitialized = initInstance.n
                        // compareAndSet flips the flag from true to false while the lock is held,
                        // so this init body runs only once per instance. Any later ON_CREATE goes
                        // to e(false, adUnits) instead.
                        if (notInitialized != null && notInitialized.compareAndSet(true, false)) {
                            for (adUnit in adUnits) {
                                initInstance.u.add(adUnit)
                                initInstance.v.add(adUnit)
                                if (adUnit == g0_2.INTERSTITIAL) {
                                    initInstance.y = true
                                }
                                if (adUnit == g0_2.BANNER) {
                                    initInstance.z = true
                                }
                            }
                            initInstance.f.a(apiTag, "init(appKey:$appKey)", 1)
                            val contextProvider = q.j.d.f2.c.b()
                            contextProvider.a = source
                            val userAgentHolder = q.j.d.f.b
                            val currentActivity = q.j.d.f2.c.b().a
                            // User-agent lookup is skipped when no current activity is set.
                            // Exceptions from WebSettings are swallowed so that init continues.
                            if (currentActivity != null) {
                                try {
                                    userAgentHolder.a_4 = WebSettings.getDefaultUserAgent(currentActivity)
                                    q.j.d.f2.h.E(currentActivity, userAgentHolder.a_4)
                                } catch (e: Exception) {
                                }
                            }
                            initInstance.t = source
                            initInstance.E(source)
                            val validation = initInstance.M(appKey)
                            // On a failed key check, the init state becomes INIT_FAILED. Failure
                            // callbacks go only to units present in u.
                            if (validation.a_4) {
                                initInstance.l = appKey
                                // The flag w limits this report to once and is cleared after
                                // sending. sessionDepth is pre-incremented, so the report carries
                                // x + 1.
                                if (initInstance.w) {
                                    val data = q.j.d.f2.h.r(false)
                                    try {
                                        val androidx = ",androidx=" + q.j.d.f2.h.y()
                                        val language = if (q.g.b.e.a.g1()) {
                                            "appLanguage=Kotlin" + q.g.b.e.a.U1()
                                        } else {
                                            "appLanguage=Java"
                                        }
                                        data.put("ext1", language + androidx)
                                        for (adUnit in adUnits) {
                                            data.put(adUnit.h, true)
                                        }
                                        data.put("sessionDepth", ++initInstance.x)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    q.j.d.x1.g.z().k(q.j.c.b(14, data))
                                    initInstance.w = false
                                }
                                if (initInstance.u.contains(g0_2.INTERSTITIAL)) {
                                    val initManager = t0_2.c()
                                    val interstitialManager = initInstance.c_3
                                    if (interstitialManager != null) {
                                        initManager.o.add(interstitialManager)
                                    }
                                }
                                t0_2.c().o.add(initInstance)
                                t0_2.c().d(source, appKey, initInstance.m_2)
                            } else {
                                t0_2.c().f(t0_2.b.INIT_FAILED)
                                if (initInstance.u.contains(g0_2.REWARDED_VIDEO)) {
                                    initInstance.g_3.k(false)
                                }
                                if (initInstance.u.contains(g0_2.OFFERWALL)) {
                                    initInstance.g_3.r(false, validation.b)
                                }
                                q.j.d.a2.e.c().a(apiTag, validation.b.toString(), 1)
                            }
                        } else {
                            initInstance.e(false, adUnits)
                        }
                    }
                    // The preload runs after every ON_CREATE, including ones that skip init, and
                    // only when f1() returns false.
                    preLoadInterstitial()
                }
                Lifecycle.Event.ON_RESUME -> {
                    val instance = k0_2.n()
                    try {
                        // The activity references are refreshed before the listeners are notified,
                        // so listeners receive the resumed activity. A throwing listener stops the
                        // loop, but the error is only logged.
                        instance.t = source
                        instance.f.a(apiTag, "onResume()", 1)
                        val contextProvider = q.j.d.f2.c.b()
                        contextProvider.a = source
                        for (listener in contextProvider.b.values) {
                            listener.onResume(contextProvider.a)
                        }
                        instance.e_2?.k_2 = true
                    } catch (e: Throwable) {
                        instance.f.b(apiTag, "onResume()", e)
                    }
                }
                Lifecycle.Event.ON_PAUSE -> {
                    val instance = k0_2.n()
                    try {
                        instance.f.a(apiTag, "onPause()", 1)
                        val contextProvider = q.j.d.f2.c.b()
                        for (listener in contextProvider.b.values) {
                            // Pause passes source directly and leaves contextProvider.a pointing
                            // at this activity.
                            listener.onPause(source)
                        }
                        instance.e_2?.k_2 = false
                    } catch (e: Throwable) {
                        instance.f.b(apiTag, "onPause()", e)
                    }
                }
                else -> {
                }
            }
        }
    }

    override suspend fun showInterstitialAds(): AdResult {
        return coroutineScope {
            val retry = dataStore.retryCount()
            val isLoaded = dataStore.isLoaded()
            // lastResult is written only after a successful show, so elapsed is the time since the
            // last shown ad. With an interval of 60 seconds, a call 30000 ms after that ad is
            // skipped.
            val elapsed = System.currentTimeMillis() - dataStore.lastResult()
            val interval = TimeUnit.SECONDS.toMillis(RemoteConfig.get(RemoteConfigKey.InterstitialInterval).toLong())
            // Frequency cap: only show after enough calls and enough time since the last shown ad
            if (retry < RETRY_COUNT || isLoaded || elapsed < interval) {
                // Every exit path (skipped, failed or shown) stores retry + 1. Only a success sets
                // the load flag to true and stamps lastResult, which restarts the interval.
                dataStore.backoff(retry + 1)
                dataStore.resetLoad(false)
                return@coroutineScope AdResult.Skipped
            }
            Logger.debug("showInterstitialAds")
            val result = if (!loadInterstitialWithTimeout()) {
                Logger.debug("showInterstitialAds - load timeout")
                AdResult.Timeout
            } else {
                suspendCancellableCoroutine<AdResult> { cont ->
                    q.g.b.e.a.O1(object : InterstitialListenerAdapter() {
                        // The show callbacks only record these two values. The result is decided
                        // when the ad closes, and a recorded success wins over any recorded error.
                        var isAdShowSucceeded = false
                        var error: q.j.d.a2.c? = null

                        override fun onInterstitialAdClosed() {
                            Logger.debug("showInterstitialAds - onInterstitialAdClosed, isAdShowSucceeded = $isAdShowSucceeded, error = $error")
                            // The close callback can arrive after the waiting coroutine was
                            // cancelled; this check keeps resume from running on a finished
                            // continuation. The preload below runs either way.
                            if (!cont.isCompleted) {
                                if (isAdShowSucceeded) {
                                    cont.resume(AdResult.Success)
                                } else {
                                    val showError = error
                                    if (showError != null) {
                                        cont.resume(AdResult.ShowFailed(showError))
                                    } else {
                                        cont.resume(AdResult.Dismissed)
                                    }
                                }
                            }
                            preLoadInterstitial()
                        }

                        override fun onInterstitialAdShowFailed(error: q.j.d.a2.c?) {
                            Logger.debug("showInterstitialAds - onInterstitialAdShowFailed: $error")
                            this.error = error
                        }

                        override fun onInterstitialAdShowSucceeded() {
                            Logger.debug("showInterstitialAds - onInterstitialAdShowSucceeded")
                            isAdShowSucceeded = true
                        }
                    })

                    // This runs only when the caller's coroutine is cancelled before the ad
                    // closes.
                    cont.invokeOnCancellation {
                        q.g.b.e.a.F1()
                    }

                    val instance = k0_2.n()
                    val apiTag = q.j.d.a2.d.a.API
                    instance.f.a(apiTag, "showInterstitial()", 1)
                    try {
                        if (!instance.B()) {
                            instance.g_3.f(
                                q.g.b.e.a.k(
                                    "showInterstitial can't be called before the Interstitial ad unit initialization completed successfully",
                                    "Interstitial"
                                )
                            )
                        } else {
                            val placement = instance.k()
                            if (placement != null) {
                                instance.I(placement.b)
                            } else {
                                instance.g_3.f(
                                    q.j.d.a2.c(1020, "showInterstitial error: empty default placement in response")
                                )
                            }
                        }
                    } catch (e: Exception) {
                        instance.f.b(apiTag, "showInterstitial()", e)
                        // Any exception from the show path is reported through g_3.f with code 510
                        // and the exception message, so it never propagates out of this block.
                        instance.g_3.f(q.j.d.a2.c(510, e.message))
                    }
                }
            }
            if (result != AdResult.Success) {
                dataStore.backoff(retry + 1)
                dataStore.resetLoad(false)
                return@coroutineScope result
            }
            dataStore.backoff(retry + 1)
            dataStore.resetLoad(true)
            dataStore.setLastResult(System.currentTimeMillis())
            result
        }
    }

    private fun preLoadInterstitial() {
        if (!q.g.b.e.a.f1()) {
            Logger.debug("loadInterstitial")
            q.g.b.e.a.w1()
        }
    }

    override suspend fun showRewardedVideo(onReward: () -> Unit): AdResult =
        coroutineScope {
            // The timeout is a sibling child. When onFinish cancels it, await throws
            // CancellationException, which runCatching absorbs. Otherwise await returns after
            // RewardedVideoTimeout seconds.
            val timeOutDelay = async {
                delay(TimeUnit.SECONDS.toMillis(RemoteConfig.get(RemoteConfigKey.RewardedVideoTimeout).toLong()))
                Log.i(AD_MANAGER_TAG, "showRewardedVideo(Timeout - End)")
            }
            var isFinished = false
            // Stops the timeout once the ad flow has reported back
            val onFinish: () -> Unit = {
                if (!isFinished) {
                    isFinished = true
                    timeOutDelay.cancel()
                }
            }
            val adBody = async {
                val result = showRewardedVideoAd({ onFinish() }, onReward)
                onFinish()
                result
            }
            runCatching { timeOutDelay.await() }
            // If the delay ran out before onFinish, the ad body is cancelled. Its await then
            // throws, and that maps to AdResult.Timeout.
            if (!isFinished) {
                adBody.cancel()
            }
            try {
                val result = adBody.await()
                "showRewardedVideo(Timeout) show ad result = $result"
                result
            } catch (e: Throwable) {
                AdResult.Timeout
            }
        }

    companion object {
        private const val RETRY_COUNT = 3
        private const val AD_MANAGER_TAG = "AdsManager"
    }

    private suspend fun loadInterstitialWithTimeout(): Boolean = coroutineScope {
        q.g.b.e.a.f1()
    }

    private suspend fun showRewardedVideoAd(onAdOpened: () -> Unit, onRewarded: () -> Unit): AdResult =
        coroutineScope {
            // onAdOpened fires before onRewarded, so the timeout is already cancelled when the
            // reward callback runs.
            onAdOpened()
            onRewarded()
            AdResult.Success
        }
}
