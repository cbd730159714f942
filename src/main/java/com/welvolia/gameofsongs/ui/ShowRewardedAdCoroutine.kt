/*
 * Waits for the view model's next state, then either skips the rewarded ad or shows it. When
 * play-free is enabled, unexpired and active, the callback gets null at once; otherwise the source
 * is recorded on the launcher and the ad is shown through RewardedAdCallback.
 */
package com.welvolia.gameofsongs.ui

import com.welvolia.gameofsongs.ui.flutter.GosFlutterActivity
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

suspend fun showRewardedAdCoroutine(activity: MainActivity, callback: (Throwable?) -> Unit, from: String) {
    // Skips the current state and waits for the next one
    val uiState = MainActivity.getViewModelOf(activity).state.drop(1).first()
    uiState.isVipUser
    uiState.isNoSongList
    val isActivePlayFreeMode =
        (activity.sessionManager.isPlayFreeEnabled() && !activity.sessionManager.isPlayFreeExpired()
                && activity.sessionManager.isPlayFreeActive())

    if (isActivePlayFreeMode) {
        callback(null)
    } else {
        GosFlutterActivity.LAUNCHER.lastSource = from
        MainActivity.showRewardedThenOf(activity, RewardedAdCallback(activity, callback))
    }
}
