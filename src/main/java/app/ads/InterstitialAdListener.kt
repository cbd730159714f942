/*
 * Relays ironSource interstitial callbacks to an AdCallback and posts a FullAdsEvent at each stage
 * on EventBus. The object registers itself with the SDK when constructed. A load goes load →
 * onAdReady or onAdLoadFailed, and a show goes show → onAdOpened → onAdClosed, or onAdShowFailed.
 * Callbacks reach the AdCallback only after setCallback; before that, only the events are posted.
 */
package app.ads

import ads.AdCallback
import ads.AdDisplayer
import ads.FullAdsEvent
import app.events.EventBus
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import timber.log.Timber

class InterstitialAdListener : AdDisplayer,
    LevelPlayInterstitialListener {

    /**
     * Null until setCallback, so the safe calls skip the callback while it is unset.
     */
    private var listener: AdCallback? = null

    init {
        IronSource.setLevelPlayInterstitialListener(this)
    }

    override fun setCallback(listener: AdCallback) {
        this.listener = listener
    }

    override fun load() {
        Timber.d("load() called")
        IronSource.loadInterstitial()
        EventBus.post(FullAdsEvent.FullAdsRequest)
    }

    override fun onAdReady(info: AdInfo?) {
        Timber.d("onInterstitialAdReady() called")
        listener?.onLoadSuccess()
        EventBus.post(FullAdsEvent.FullAdsRequestSuccess)
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        Timber.d("onInterstitialAdLoadFailed() called with error: $error")
        listener?.onLoadFailure()
        EventBus.post(FullAdsEvent.FullAdsRequestFailed)
    }

    override fun onAdOpened(info: AdInfo?) {
        Timber.d("onInterstitialAdOpened() called")
        EventBus.post(FullAdsEvent.FullAdsShow)
    }

    override fun onAdShowSucceeded(info: AdInfo?) {
        Timber.d("onInterstitialAdShowSucceeded() called")
    }

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {
        Timber.d("onInterstitialAdShowFailed() called with error: $error")
        EventBus.post(FullAdsEvent.FullAdsShowFailed)
        listener?.onDisplayFailure()
    }

    override fun onAdClicked(info: AdInfo?) {
        Timber.d("onInterstitialAdClicked() called")
        EventBus.post(FullAdsEvent.FullAdsClick)
    }

    /**
     * The display counts as a success only when the ad is closed, not when it opens or show
     * succeeds.
     */
    override fun onAdClosed(info: AdInfo?) {
        Timber.d("onInterstitialAdClosed() called")
        listener?.onDisplaySuccess()
        EventBus.post(FullAdsEvent.FullAdsFinish)
    }

    /**
     * When no interstitial is ready, failure is reported at once without calling the SDK.
     */
    override fun show() {
        Timber.d("show() called")
        if (IronSource.isInterstitialReady()) {
            EventBus.post(FullAdsEvent.FullAdsShowReady)
            IronSource.showInterstitial()
        } else {
            EventBus.post(FullAdsEvent.FullAdsShowNotReady)
            listener?.onDisplayFailure()
        }
    }

}
