/*
 * Relays ironSource rewarded-video callbacks to an AdCallback and posts a VideoAdsEvent for
 * request, show, click, finish and failure on EventBus. The object registers itself with the SDK
 * when constructed, and callbacks reach the AdCallback only after setCallback. Loading is not
 * requested here: load reports current availability, and onAdAvailable and onAdUnavailable later
 * report changes through the same success and failure callbacks. Showing checks availability
 * first, then the SDK's open and close callbacks report the outcome.
 */
package app.ads

import ads.AdCallback
import ads.AdDisplayer
import ads.VideoAdsEvent
import app.events.EventBus
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener
import timber.log.Timber

class RewardedAdListener : AdDisplayer,
    LevelPlayRewardedVideoListener {

    /**
     * Null until setCallback; calls made before that are skipped.
     */
    private var listener: AdCallback? = null

    init {
        IronSource.setLevelPlayRewardedVideoListener(this)
    }

    override fun setCallback(listener: AdCallback) {
        this.listener = listener
    }

    /**
     * The AdCallback gets an immediate answer, and it may hear onLoadSuccess or onLoadFailure
     * again when availability changes.
     */
    override fun load() {
        // reports the current availability without requesting a load
        if (IronSource.isRewardedVideoAvailable()) {
            listener?.onLoadSuccess()
        } else {
            listener?.onLoadFailure()
        }

    }

    override fun onAdAvailable(info: AdInfo?) {
        Timber.d("onRewardedVideoAdAvailable() called")
        listener?.onLoadSuccess()

    }

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {
        Timber.d("onRewardedVideoAdShowFailed() called with error: $error")
        listener?.onDisplayFailure()
        EventBus.post(VideoAdsEvent.VideoAdsShowFailed)
    }

    override fun onAdOpened(info: AdInfo?) {
        EventBus.post(VideoAdsEvent.VideoAdsShow)
    }

    /**
     * Closing reports display success whether or not onAdRewarded fired.
     */
    override fun onAdClosed(info: AdInfo?) {
        Timber.d("onRewardedVideoAdClosed() called")
        listener?.onDisplaySuccess()
        EventBus.post(VideoAdsEvent.VideoAdsFinish)
    }

    override fun onAdClicked(placement: Placement?, info: AdInfo?) {
        Timber.d("onRewardedAdClicked() called")
        EventBus.post(VideoAdsEvent.VideoAdsClick)
    }

    /**
     * The reward is only logged: no callback or event follows from it.
     */
    override fun onAdRewarded(placement: Placement?, info: AdInfo?) {
        Timber.d("onRewardedVideoAdRewarded() called")
    }

    override fun onAdUnavailable() {
        Timber.d("onRewardedVideoAdUnvailable() called")
        listener?.onLoadFailure()
    }

    /**
     * VideoAdsRequest is posted on every show attempt, before the availability check, whereas the
     * interstitial posts its request event from load.
     */
    override fun show() {
        Timber.d("show() called ")
        EventBus.post(VideoAdsEvent.VideoAdsRequest)

        if (IronSource.isRewardedVideoAvailable()) {
            EventBus.post(VideoAdsEvent.VideoAdsShowReady)
            IronSource.showRewardedVideo()
        } else {
            EventBus.post(VideoAdsEvent.VideoAdsShowNotReady)
            listener?.onDisplayFailure()
        }
    }
}
