/*
 * Switches to GameShowError; songSelectCoroutine applies this just before LogAndSetErrorState when
 * a load fails.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

class SetGameErrorState : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        return state.copy(
            viewState = Screen.GameShowError
        )
    }
}
