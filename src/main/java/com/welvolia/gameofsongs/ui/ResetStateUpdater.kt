/*
 * Clears the loaded game data; the screen and other fields stay.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.UiState

object ResetStateUpdater : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        return s.copy(gameData = null)
    }
}
