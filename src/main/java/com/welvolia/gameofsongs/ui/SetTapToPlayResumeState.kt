/*
 * Switches to TapToPlayResume, which ResolveIdleState and DecrementReviveCount accept as active
 * play.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

class SetTapToPlayResumeState : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        return state.copy(viewState = Screen.TapToPlayResume)
    }
}
