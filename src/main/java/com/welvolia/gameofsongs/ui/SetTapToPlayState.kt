/*
 * Switches to TapToPlay, the same screen ResolveIdleState picks during play with a song list.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

class SetTapToPlayState : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        return state.copy(
            viewState = Screen.TapToPlay
        )
    }
}
