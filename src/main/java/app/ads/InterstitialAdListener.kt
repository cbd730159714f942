package app.ads

import ads.AdCallback
import ads.AdDisplayer
import ads.FullAdsEvent
import app.events.EventBus
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import lk.a_2

/**
 * Registers itself for interstitial callbacks when created. Callbacks that arrive before
 * setCallback only post EventBus events.
 */
class InterstitialAdListener : AdDisplayer,
    LevelPlayInterstitialListener {

    private var listener: AdCallback? = null

    init {
        IronSource.setLevelPlayInterstitialListener(this)
    }

    override fun setCallback(listener: AdCallback) {
        this.listener = listener
    }

    override fun load() {
        a_2.a.a("load() called")
        IronSource.loadInterstitial()
        EventBus.post(FullAdsEvent.FullAdsRequest)
    }

    override fun onAdReady(info: AdInfo?) {
        a_2.a.a("onInterstitialAdReady() called")
        listener?.onLoadSuccess2()
        EventBus.post(FullAdsEvent.FullAdsRequestSuccess)
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        a_2.a.a("onInterstitialAdLoadFailed() called with error: $error")
        listener?.onLoadFailure2()
        EventBus.post(FullAdsEvent.FullAdsRequestFailed)
    }

    override fun onAdOpened(info: AdInfo?) {
        a_2.a.a("onInterstitialAdOpened() called")
        EventBus.post(FullAdsEvent.FullAdsShow)
    }

    override fun onAdShowSucceeded(info: AdInfo?) {
        a_2.a.a("onInterstitialAdShowSucceeded() called")
    }

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {
        a_2.a.a("onInterstitialAdShowFailed() called with error: $error")
        EventBus.post(FullAdsEvent.FullAdsShowFailed)
        listener?.onDisplayFailure2()
    }

    override fun onAdClicked(info: AdInfo?) {
        a_2.a.a("onInterstitialAdClicked() called")
        EventBus.post(FullAdsEvent.FullAdsClick)
    }

    /**
     * Closing the ad counts as display success. onAdShowSucceeded only logs.
     */
    override fun onAdClosed(info: AdInfo?) {
        a_2.a.a("onInterstitialAdClosed() called")
        listener?.onDisplaySuccess2()
        EventBus.post(FullAdsEvent.FullAdsFinish)
    }

    /**
     * When no interstitial is ready, nothing is shown and the callback gets a display failure at
     * once, the same result as onAdShowFailed.
     */
    override fun show() {
        a_2.a.a("show() called")
        if (IronSource.isInterstitialReady()) {
            EventBus.post(FullAdsEvent.FullAdsShowReady)
            IronSource.showInterstitial()
        } else {
            EventBus.post(FullAdsEvent.FullAdsShowNotReady)
            listener?.onDisplayFailure2()
        }
    }

}
