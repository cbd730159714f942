/*
 * Enters the other-state screen and stores the given elapsed time in closeFsAdsTime, unlike
 * OtherStateWithTimeUpdater's closeRwAdsTime.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

class SetElapsedTimeUpdater(
    private val elapsedTime: Long
) : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        return s.copy(
            viewState = Screen.OtherState,
            closeFsAdsTime = elapsedTime
        )
    }
}
