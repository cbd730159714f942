/*
 * Enters the other-state screen, stamps startGameTime with the current wall-clock milliseconds and
 * clears the quit flag.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

object OtherStateStartTimeUpdater : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        return s.copy(
            viewState = Screen.OtherState,
            startGameTime = System.currentTimeMillis(),
            isQuitSongSession = false
        )
    }
}
