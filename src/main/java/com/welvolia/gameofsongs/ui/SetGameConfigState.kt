/*
 * Stores the chosen game's id, URL, config, V3 flag and version without changing the screen.
 * songSelectCoroutine later reads gameId and gameConfig back from the state.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.UiState
import com.welvolia.gameofsongs.domain.network.response.GameConfig

class SetGameConfigState(
    private val gameId: String,
    private val gameUrl: String,
    private val gameConfig: GameConfig,
    private val isV3: Boolean,
    private val gameVersion: String,
) : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        return state.copy(
            gameId = gameId,
            gameUrl = gameUrl,
            gameConfig = gameConfig,
            isV3 = isV3,
            gameVersion = gameVersion
        )
    }
}
