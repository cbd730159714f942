/*
 * Logs a failed no-song-list load and applies the model's withLoadError to the state. It then logs
 * the screen that results.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.UiState
import logging.Logger

class NoSongListErrorUpdater(
    private val exception: Exception,
    private val model: MainViewModel
) : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        Logger.logError(exception, "onNoSongListGameSelected => current viewState = [${s.viewState}]")
        // with(model) brings the model's member extension withLoadError into scope.
        val newState = with(model) { s.withLoadError(exception) }
        Logger.logInfo("onNoSongListGameSelected => next viewState = [${newState.viewState}]")
        return newState
    }
}
