/*
 * Copies the UI state, switching only its screen to the game-playing view.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

object GamePlayingUpdater : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        return s.copy(viewState = Screen.GamePlaying)
    }
}
