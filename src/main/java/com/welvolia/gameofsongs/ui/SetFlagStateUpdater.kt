/*
 * Sets only the in-game-session flag to the given value; the screen is unchanged.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.UiState

class SetFlagStateUpdater(
    private val isInGameSession: Boolean
) : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        return s.copy(isInGameSession = isInGameSession)
    }
}
