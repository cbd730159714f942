/*
 * Switches to the quit-to-home screen and clears the in-game-session flag.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

object QuitGameToHomeUpdater : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        return s.copy(
            viewState = Screen.QuitGameToHome,
            isInGameSession = false
        )
    }
}
