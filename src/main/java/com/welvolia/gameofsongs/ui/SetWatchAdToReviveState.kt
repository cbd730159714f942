/*
 * Switches to the WatchAdToRevive screen and leaves every other state field unchanged.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

class SetWatchAdToReviveState : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        return state.copy(
            viewState = Screen.WatchAdToRevive
        )
    }
}
