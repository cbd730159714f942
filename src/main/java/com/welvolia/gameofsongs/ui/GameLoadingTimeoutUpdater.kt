/*
 * Switches to the loading-timeout screen only from the two loading screens.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

object GameLoadingTimeoutUpdater : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        return when (s.viewState) {
            Screen.SongLoading, Screen.GamePreLoading -> {
                s.copy(viewState = Screen.GameLoadingTimeout)
            }

            else -> s
        }
    }
}
