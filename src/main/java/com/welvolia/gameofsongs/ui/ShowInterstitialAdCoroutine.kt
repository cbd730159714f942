package com.welvolia.gameofsongs.ui

import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

suspend fun showInterstitialAdCoroutine(activity: MainActivity, callback: (Throwable?) -> Unit) {
    // Skips the current state and waits for the next one
    val uiState = MainActivity.getViewModelOf(activity).getUiState().drop(1).first()
    // A null state counts as a non-VIP user.
    val isSubscribedUser = uiState?.isVipUser() ?: false
    val showAdsforFirstLoadCurrentValue =
        MainActivity.getIronSourceAdManagerOf(activity).getShowAdsForFirstLoad()
    val isShowAdsForFirstLoadEnabled =
        MainActivity.getIronSourceAdManagerOf(activity).isShowAdsForFirstLoadEnabled()
    // A nonzero first-load setting blocks the ad until first load is done.
    val shouldShowAd = showAdsforFirstLoadCurrentValue.toInt() != 0 && !MainActivity.getViewModelOf(
        activity
    ).isFirstLoadDone()
    val isPlayFreeMode = !activity.getSessionManager().isPlayFreeActive()
            || !activity.getSessionManager().isPlayFreeEnabled()
            || (isShowAdsForFirstLoadEnabled && MainActivity.getViewModelOf(activity).isFirstLoadDone())
    if (
        !isSubscribedUser
        && isPlayFreeMode
        && !shouldShowAd
        && MainActivity.getViewModelOf(activity).isInterstitialAllowed()
        && MainActivity.isAdEligibleOf(activity)
        && MainActivity.getIronSourceAdManagerOf(activity).isInterstitialReady()
    ) {
        // The wrapped callback also tells Flutter that the ad closed.
        MainActivity.showInterstitialThenOf(
            activity,
            InterstitialAdCallback(callback, activity)
        )
    } else {
        // A skipped ad still completes the callback, with no error.
        callback(null)
    }
}
