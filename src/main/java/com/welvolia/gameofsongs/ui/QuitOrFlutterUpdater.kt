/*
 * Picks the quit screen by mode: no-song-list games go to quit-to-home, and all others go to the
 * Flutter screen.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

object QuitOrFlutterUpdater : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        return if (s.isNoSongList) {
            s.copy(viewState = Screen.QuitGameToHome)
        } else {
            s.copy(viewState = Screen.Flutter)
        }
    }
}
