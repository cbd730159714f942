/*
 * Moves the UI to the AdReviveError screen and keeps every other state field unchanged.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

class SetAdReviveErrorState : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState  {
        return state.copy(
            viewState = Screen.AdReviveError
        )
    }
}
