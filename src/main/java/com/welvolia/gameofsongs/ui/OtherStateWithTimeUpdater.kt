/*
 * Enters the other-state screen and stores the given elapsed time in closeRwAdsTime, keeping all
 * other fields.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

class OtherStateWithTimeUpdater(
    private val elapsedTime: Long
) : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        return s.copy(
            viewState = Screen.OtherState,
            closeRwAdsTime = elapsedTime
        )
    }
}
