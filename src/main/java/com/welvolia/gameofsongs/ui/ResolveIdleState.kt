/*
 * Picks the screen to show when play goes idle: TapToPlay during play or resume with a song list,
 * otherwise OtherState.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState
import app.util.isNotTrue

class ResolveIdleState : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {

        return if ((state.viewState == Screen.GamePlaying || state.viewState == Screen.TapToPlayResume) &&
            isNotTrue(state.isNoSongList)
        ) {
            state.copy(
                viewState = Screen.TapToPlay
            )
        } else {
            // Reached by every non-playing screen and by a playing screen that has no song list.
            state.copy(
                viewState = Screen.OtherState
            )
        }
    }
}
