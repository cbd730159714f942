/*
 * Logs a song-load failure with the current screen, then builds the next state through the model's
 * withLoadError extension.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.UiState
import logging.Logger

class LogAndSetErrorState(
    private val error: Exception,
    private val model: MainViewModel
) : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        Logger.instance.apply {
            error(
                error,
                "onSongSelected => current viewState = [${state.viewState}]"
            )
        }
        // The returned state is whatever model.withLoadError produces from the incoming state.
        val nextState = with(model) {
            state.withLoadError(error)
        }
        // Logs the resulting screen so both sides of the transition appear in the log.
        Logger.instance.debug("onSongSelected => next viewState = [${nextState.viewState}]")
        return nextState
    }
}
