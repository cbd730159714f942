package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

/**
 * Spends a revive only while playing (GamePlaying, or TapToPlayResume after a pause). After one
 * call the screen is Revive, so a repeated call spends nothing.
 */
class DecrementReviveCount : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        return if (state.viewState == Screen.GamePlaying || state.viewState == Screen.TapToPlayResume) {
            if (state.reviveCount > 0) {
                state.copy(
                    viewState = Screen.Revive,
                    reviveCount = state.reviveCount - 1
                )
            } else {
                // At zero the count stays zero and the screen becomes ReviveCountExceed.
                state.copy(
                    viewState = Screen.ReviveCountExceed
                )
            }
        } else {
            state
        }
    }
}
