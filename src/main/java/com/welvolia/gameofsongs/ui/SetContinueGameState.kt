/*
 * Switches the screen to ContinueGame and carries all other state fields over unchanged.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

class SetContinueGameState : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        return state.copy(
            viewState = Screen.ContinueGame
        )
    }
}
