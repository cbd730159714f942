/*
 * Starts the ironSource mediation SDK for interstitial and rewarded units and suspends the caller
 * until it reports completion. Completion in turn starts the ad-quality SDK and registers the
 * impression logger. The user id for ad quality is kept in userId and sent once ad quality reports
 * back through markStarted; after that, setUserId sends it at once. Each impression becomes two
 * analytics events posted on EventBus. Interval and pacing values only change through setAdsData
 * and setAdPacing, and the factory methods pair AdImpl with a new listener.
 */
package app.ads

import ads.Ad
import ads.AdImpl
import ads.FullAdsEvent
import androidx.activity.ComponentActivity
import analytics.AnalyticsEvent
import app.events.EventBus
import app.util.isNotTrue
import com.amazon.device.ads.AdRegistration
import com.google.gson.Gson
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.sdk.InitializationListener
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps ironSource start-up, ad-quality start-up and impression reporting. The ad interval
 * and pacing settings are only stored here and read by callers.
 */
class AdManager {

    /**
     * Written only by setAdsData and exposed as isEnabled, so isEnabled is false until setAdsData
     * passes true.
     */
    private var firstSessionFsIfMe: Boolean = false

    /**
     * Set by markStarted after ad quality reports either success or failure; decides whether
     * setUserId forwards the id now or leaves it for markStarted.
     */
    private var started = false
    /**
     * Only setUserId writes this, not initialize; empty means markStarted has nothing to forward.
     */
    private var userId: String = ""

    /**
     * Defaults of 15 hold until setAdsData replaces them.
     */
    var intervalRwFs = 15
        private set
    var intervalFsFs = 15
        private set

    /**
     * Stays 0, and intervalAdsPlaytime stays 15, until setAdPacing is called.
     */
    var adPacing = 0
        private set
    var intervalAdsPlaytime = 15
        private set

    val isEnabled: Boolean
        get() {
            return firstSessionFsIfMe
        }

    val isInitialized: Boolean
        get() {
            return initialized;
        }

    val isInterstitialReady: Boolean
        get() {
            return IronSource.isInterstitialReady()
        }

    /**
     * Set true only inside onInitializationComplete; it gates pauseAds, resumeAds and the
     * not-ready event in checkReady.
     */
    private var initialized = false

    /**
     * The caller resumes only from onInitializationComplete. The metadata and user id are set
     * before IronSource.init so they are in place when it starts; the id gets a prefix, so "123"
     * becomes "af-123".
     */
    suspend fun initialize(activity: ComponentActivity, userId: String) =
        suspendCoroutine<Unit> { continuation ->

            val context = activity.applicationContext
            // register with Amazon ads
            AdRegistration.getInstance("YOUR_AMAZON_APP_ID", context)

            // enable the test suite
            IronSource.setMetaData("is_test_suite", "enable")

            // child directed
            IronSource.setMetaData("is_child_directed", "false")
            // set user id
            IronSource.setUserId("af-${userId}")

            // iron source
            IronSource.init(
                activity,
                "YOUR_IRONSOURCE_APP_KEY",
                object : InitializationListener {
                    override fun onInitializationComplete() {
                        // set initialized true
                        initialized = true

                        // Ad quality starts only after mediation has finished. Its listener calls
                        // markStarted on success and on failure alike, so a stored user id is
                        // forwarded either way.
                        val config = ISAdQualityConfig.Builder()
                            .setAdQualityInitListener(QualityInitListener(this@AdManager))
                            .build()

                        IronSourceAdQuality.getInstance().initialize(
                            context,
                            "YOUR_IRONSOURCE_APP_KEY",
                            config,
                        )


                        // ImpressionLogger is a single object, so every registration adds the same
                        // instance.
                        IronSource.addImpressionDataListener(ImpressionLogger)

                        continuation.resume(Unit)
                    }
                },
                IronSource.AD_UNIT.INTERSTITIAL,
                IronSource.AD_UNIT.REWARDED_VIDEO
            )
        }

    private class QualityInitListener(private val adManager: AdManager) : ISAdQualityInitListener {
        override fun adQualitySdkInitSuccess() {
            adManager.markStarted()
        }

        override fun adQualitySdkInitFailed(error: ISAdQualityInitError, message: String) {
            adManager.markStarted()
        }
    }

    /**
     * Example: setUserId("u1") before start only stores "u1", and this method then forwards it; a
     * later setUserId("u2") sees started true and forwards "u2" directly.
     */
    private fun markStarted() {
        started = true

        if (userId.isNotEmpty()) {
            IronSourceAdQuality.getInstance().changeUserId(userId)
        }
    }

    /** Loads the next interstitial; the interstitial ad hears of it through its listener. */
    fun loadInterstitial() {
        IronSource.loadInterstitial()
    }

    fun launchTestSuite(activity: ComponentActivity) {
        IronSource.launchTestSuite(activity)
    }

    /**
     * Constructing InterstitialAdListener registers it with the SDK, so the most recently created
     * one is the registered interstitial listener.
     */
    fun createInterstitialAd(appCoroutineScope: CoroutineScope): Ad {
        return AdImpl(appCoroutineScope, InterstitialAdListener(), true)
    }

    /**
     * Constructing RewardedAdListener likewise registers it with the SDK as the rewarded listener.
     */
    fun createRewardedAd(appCoroutineScope: CoroutineScope): Ad {
        return AdImpl(appCoroutineScope, RewardedAdListener(), false)
    }

    /**
     * pauseAds and resumeAds do nothing until initialization has completed.
     */
    fun pauseAds(activity: ComponentActivity) {
        if (isNotTrue(isInitialized)) return
        IronSource.onPause(activity)
    }

    fun resumeAds(activity: ComponentActivity) {
        if (isNotTrue(isInitialized)) return
        IronSource.onResume(activity)
    }

    /**
     * Before initialization this returns false without posting; afterwards a missing interstitial
     * also posts FullAdsShowNotReady.
     */
    fun checkReady(): Boolean {
        if (!isInterstitialReady && initialized) {
            EventBus.post(FullAdsEvent.FullAdsShowNotReady)
        }
        return isInterstitialReady
    }

    fun setAdsData(intervalRwFs: Int, intervalFsFs: Int, firstSessionFsIfMe: Boolean) {
        this.intervalRwFs = intervalRwFs
        this.intervalFsFs = intervalFsFs
        this.firstSessionFsIfMe = firstSessionFsIfMe
    }

    fun setAdPacing(adPacing: Int, intervalAdsPlaytime: Int) {
        this.adPacing = adPacing
        this.intervalAdsPlaytime = intervalAdsPlaytime
    }

    fun setUserId(userId: String) {
        this.userId = userId

        if (started) {
            IronSourceAdQuality.getInstance().changeUserId(userId);
        }
    }

    /**
     * Gson parses the impression's JSON into a map; if the result is not a map, extra is empty.
     * Gson reads JSON numbers as Double.
     */
    private object ImpressionLogger : ImpressionDataListener {
        override fun onImpressionSuccess(data: ImpressionData) {
            @Suppress("UNCHECKED_CAST")
            val extra =
                Gson().fromJson(data.allData.toString(), Map::class.java) as? Map<String, Any> ?: emptyMap()

            // fields from the impression data override the fixed ones
            val params = mapOf(
                "ad_platform" to "ironSource",
                "ad_source" to data.adNetwork,
                "ad_format" to data.adUnit,
                "ad_unit_name" to data.instanceName,
                "currency" to "USD",
                "value" to data.revenue
            ) + extra

            // Both events carry the same merged params. For example, if extra holds "currency",
            // its value replaces "USD" in both.
            EventBus.post(
                AnalyticsEvent(
                    "ad_impression",
                    params
                )
            )

            EventBus.post(
                AnalyticsEvent(
                    "ad_impression_ama",
                    params
                )
            )
        }
    }

    companion object

}
