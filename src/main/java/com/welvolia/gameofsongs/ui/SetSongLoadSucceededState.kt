/*
 * Records a finished song load by switching to SongLoadSucceed and storing the caller's game data,
 * pause button settings and manual-content flag. songSelectCoroutine passes the negation of
 * isAutoContent as that flag.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.PauseButtonUiState
import app.gameflow.Screen
import app.gameflow.UiState
import com.welvolia.mep.gamesdk.model.GameData

class SetSongLoadSucceededState(
    private val gameData: GameData,
    private val pauseButtonUiState: PauseButtonUiState,
    private val isManualContent: Boolean
) : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        return state.copy(
            viewState = Screen.SongLoadSucceed,
            gameData = gameData,
            pauseButtonUiState = pauseButtonUiState,
            isManualContent = isManualContent
        )
    }
}
