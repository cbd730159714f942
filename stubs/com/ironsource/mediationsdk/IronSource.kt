// Stands in for the ironSource mediation SDK's static API (com.unity3d.ads-mediation:mediation-sdk 8.x, not served here):
// init completes; loadInterstitial makes an interstitial ready; a rewarded video is ready once init completes and again
// after each show (the SDK loads rewarded videos by itself); a show opens the ad, reports its impression (and the
// reward), then closes it, or fails when nothing is ready. Callbacks come later on the main thread, as the SDK's do.
package com.ironsource.mediationsdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener
import org.json.JSONObject

object IronSource {
    enum class AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private val main = Handler(Looper.getMainLooper())
    private val metaData = mutableMapOf<String, String>()
    private var userId = ""
    private var adUnits = emptySet<AD_UNIT>()
    private var interstitialReady = false
    private var rewardedReady = false
    private var interstitialListener: LevelPlayInterstitialListener? = null
    private var rewardedListener: LevelPlayRewardedVideoListener? = null
    private val impressionListeners = mutableListOf<ImpressionDataListener>()

    fun setMetaData(key: String, value: String) { metaData[key] = value }

    fun setUserId(id: String) { userId = id }

    fun init(activity: Activity, appKey: String, vararg units: AD_UNIT) = init(activity, appKey, null, *units)

    fun init(activity: Activity, appKey: String, listener: InitializationListener?, vararg units: AD_UNIT) {
        main.post {
            adUnits = units.toSet()
            interstitialReady = false
            rewardedReady = false
            listener?.onInitializationComplete()
            loadRewardedVideo()
        }
    }

    fun addImpressionDataListener(listener: ImpressionDataListener) { impressionListeners += listener }

    // the test suite is a screen of the real SDK: nothing opens here
    fun launchTestSuite(context: Context) {}

    // the SDK forwards the activity's lifecycle to the ad networks: there are none here
    fun onPause(activity: Activity) {}

    fun onResume(activity: Activity) {}

    fun shouldTrackNetworkState(context: Context, track: Boolean) {}

    fun setLevelPlayInterstitialListener(listener: LevelPlayInterstitialListener) { interstitialListener = listener }

    fun removeInterstitialListener() { interstitialListener = null }

    fun setLevelPlayRewardedVideoListener(listener: LevelPlayRewardedVideoListener) { rewardedListener = listener }

    fun isInterstitialReady() = interstitialReady

    fun isRewardedVideoAvailable() = rewardedReady

    fun loadInterstitial() {
        main.post {
            interstitialReady = AD_UNIT.INTERSTITIAL in adUnits
            if (interstitialReady) interstitialListener?.onAdReady(AdInfo())
            else interstitialListener?.onAdLoadFailed(IronSourceError(INIT_ERROR, "interstitial not initialized"))
        }
    }

    fun showInterstitial() {
        main.post {
            val l = interstitialListener
            if (!interstitialReady) { l?.onAdShowFailed(IronSourceError(NO_ADS_ERROR, "no interstitial ready"), null); return@post }
            interstitialReady = false
            val info = AdInfo()
            l?.onAdOpened(info)
            l?.onAdShowSucceeded(info)
            reportImpression("interstitial")
            l?.onAdClosed(info)
        }
    }

    fun showRewardedVideo() {
        main.post {
            val l = rewardedListener
            if (!rewardedReady) { l?.onAdShowFailed(IronSourceError(NO_ADS_ERROR, "no rewarded video ready"), null); return@post }
            rewardedReady = false
            val info = AdInfo()
            l?.onAdOpened(info)
            reportImpression("rewarded_video")
            l?.onAdRewarded(Placement("DefaultRewardedVideo", "Virtual Item", 1), info)
            l?.onAdClosed(info)
            loadRewardedVideo()
        }
    }

    private fun loadRewardedVideo() {
        rewardedReady = AD_UNIT.REWARDED_VIDEO in adUnits
        if (rewardedReady) rewardedListener?.onAdAvailable(AdInfo())
    }

    private fun reportImpression(adUnit: String) {
        val data = ImpressionData(JSONObject().put("adUnit", adUnit).put("adNetwork", "ironSource").put("revenue", 0.0))
        impressionListeners.forEach { it.onImpressionSuccess(data) }
    }

    private const val INIT_ERROR = 508
    private const val NO_ADS_ERROR = 509
}
