/*
 * Enters SongLoading with the song and game display info, sets isNoSongList to false and clears
 * loadGameError. A cleared error is one condition songSelectCoroutine needs to treat a later load
 * as a restart.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState
import com.welvolia.gameofsongs.ui.loading.SongInfoModel

class SetSongLoadingState(
    private val songInfo: SongInfoModel,
    private val gameName: String,
    private val gameIconUrl: String
) : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        return state.copy(
            viewState = Screen.SongLoading,
            isNoSongList = false,
            songInfo = songInfo,
            gameName = gameName,
            gameIconUrl = gameIconUrl,
            loadGameError = null
        )
    }
}
