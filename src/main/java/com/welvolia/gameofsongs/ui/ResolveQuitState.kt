/*
 * Chooses the quit flow: a dialog when there is no song list, otherwise TapToPlayQuit with the
 * session marked as quit.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

class ResolveQuitState : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        return if (state.isNoSongList) {
            state.copy(viewState = Screen.QuitGameDialog)
        } else {
            state.copy(viewState = Screen.TapToPlayQuit, isQuitSongSession = true)
        }
    }
}
