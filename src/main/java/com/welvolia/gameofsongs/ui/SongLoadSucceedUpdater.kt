/*
 * Enters the song-load-succeeded screen with the loaded game data and pause button state, and
 * clears the manual-content flag.
 */
package com.welvolia.gameofsongs.ui

import com.welvolia.mep.gamesdk.model.GameData
import app.gameflow.PauseButtonUiState
import app.gameflow.Screen
import app.gameflow.UiState

class SongLoadSucceedUpdater(
    private val gameData: GameData,
    private val pauseButtonUiState: PauseButtonUiState
) : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        // NoSongListGameSelectedCoroutine dispatches this right after a successful load.
        return s.copy(
            viewState = Screen.SongLoadSucceed,
            gameData = gameData,
            pauseButtonUiState = pauseButtonUiState,
            isManualContent = false
        )
    }
}
