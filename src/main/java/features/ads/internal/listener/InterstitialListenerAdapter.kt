/*
 * Routes the LevelPlay interstitial callbacks to three open hooks, so subclasses override only
 * closing, show failure and show success. The ready, load-failure, opened and clicked callbacks do
 * nothing.
 */
package features.ads.internal.listener

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

/**
 * An interstitial listener whose subclasses override only the show callbacks they need.
 */
open class InterstitialListenerAdapter : LevelPlayInterstitialListener {
    open fun onInterstitialAdClosed() {}

    open fun onInterstitialAdShowFailed(error: IronSourceError?) {}

    open fun onInterstitialAdShowSucceeded() {}

    override fun onAdReady(info: AdInfo?) {}

    override fun onAdLoadFailed(error: IronSourceError?) {}

    override fun onAdOpened(info: AdInfo?) {}

    override fun onAdShowSucceeded(info: AdInfo?) = onInterstitialAdShowSucceeded()

    /**
     * The AdInfo is dropped; the hook gets only the error, which may be null.
     */
    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) = onInterstitialAdShowFailed(error)

    override fun onAdClicked(info: AdInfo?) {}

    override fun onAdClosed(info: AdInfo?) = onInterstitialAdClosed()
}
