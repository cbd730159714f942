/*
 * Copies the UI state, switching only its screen to the end-game view.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

object EndGameStateUpdater : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        return s.copy(viewState = Screen.EndGame)
    }
}
