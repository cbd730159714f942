/*
 * Waits for the view model's next state, then decides whether to show an interstitial ad. If the
 * ad is shown, completion goes through InterstitialAdCallback, which also notifies Flutter; every
 * other path calls the callback with null at once.
 */
package com.welvolia.gameofsongs.ui

import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

suspend fun showInterstitialAdCoroutine(activity: MainActivity, callback: (Throwable?) -> Unit) {
    // Skips the current state and waits for the next one
    val uiState = MainActivity.getViewModelOf(activity).state.drop(1).first()
    val isSubscribedUser = uiState.isVipUser
    val showAdsforFirstLoadCurrentValue =
        MainActivity.getIronSourceAdManagerOf(activity).adPacing
    val isShowAdsForFirstLoadEnabled =
        MainActivity.getIronSourceAdManagerOf(activity).isEnabled
    // True only when adPacing is nonzero and the first load is not done, and then the ad is
    // skipped; for example, a pacing of 0 leaves this false.
    val shouldShowAd = showAdsforFirstLoadCurrentValue.toInt() != 0 && !MainActivity.getViewModelOf(
        activity
    ).isFirstLoadDone()
    // True when play-free is inactive or disabled, or when ads-for-first-load is enabled and the
    // first load is done.
    val isPlayFreeMode = !activity.sessionManager.isPlayFreeActive()
            || !activity.sessionManager.isPlayFreeEnabled()
            || (isShowAdsForFirstLoadEnabled && MainActivity.getViewModelOf(activity).isFirstLoadDone())
    if (
        !isSubscribedUser
        && isPlayFreeMode
        && !shouldShowAd
        && MainActivity.getViewModelOf(activity).canShowInterstitial
        && MainActivity.isAdEligibleOf(activity)
        && MainActivity.getIronSourceAdManagerOf(activity).isInterstitialReady
    ) {
        MainActivity.showInterstitialThenOf(
            activity,
            InterstitialAdCallback(callback, activity)
        )
    } else {
        callback(null)
    }
}
