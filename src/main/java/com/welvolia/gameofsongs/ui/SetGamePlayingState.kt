/*
 * Marks the screen as GamePlaying, which ResolveIdleState and DecrementReviveCount treat as active
 * play.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

class SetGamePlayingState : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        return state.copy(viewState = Screen.GamePlaying)
    }
}
