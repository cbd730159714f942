/*
 * Builds a state updater that enters the game pre-loading screen and records the chosen game's id,
 * URL, config, V3 flag, name, version and icon.
 */
package com.welvolia.gameofsongs.ui

import com.welvolia.gameofsongs.domain.network.response.GameConfig
import app.gameflow.Screen
import app.gameflow.UiState

class GamePreLoadingUpdater(
    private val gameId: String,
    private val gameUrl: String,
    private val gameConfig: GameConfig,
    private val isV3: Boolean,
    private val gameName: String,
    private val gameVersion: String,
    private val gameIconUrl: String?
) : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        // isNoSongList is always set to true, so SongLoadingUpdater later leaves the screen alone
        // and QuitOrFlutterUpdater sends quits home. loadGameError is cleared so an earlier
        // failure does not carry over.
        return s.copy(
            viewState = Screen.GamePreLoading,
            gameId = gameId,
            gameUrl = gameUrl,
            gameConfig = gameConfig,
            isV3 = isV3,
            isNoSongList = true,
            gameName = gameName,
            gameVersion = gameVersion,
            gameIconUrl = gameIconUrl,
            loadGameError = null
        )
    }
}
