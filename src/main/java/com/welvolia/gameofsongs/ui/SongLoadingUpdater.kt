/*
 * Enters the song-loading screen, except in no-song-list mode, where the state is returned
 * unchanged.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

object SongLoadingUpdater : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        return if (s.isNoSongList) s else s.copy(viewState = Screen.SongLoading)
    }
}
