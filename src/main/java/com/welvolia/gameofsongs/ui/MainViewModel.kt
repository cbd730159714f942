package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

class MainViewModel {

    private suspend fun showResult() {
        loadingService.getGameResult()
    }

    object FlutterUpdate : (UiState) -> UiState {
        override fun invoke(it: UiState) = it.copy(viewState = Screen.Flutter)
    }

    object QuitGameDialogUpdate : (UiState) -> UiState {
        override fun invoke(it: UiState) = it.copy(viewState = Screen.QuitGameDialog)
    }

    object ResultUpdate : (UiState) -> UiState {
        override fun invoke(it: UiState) = it.copy(
            viewState = Screen.Result,
            stage = 6,
            gameResultJson = it.gameResultJson
        )
    }

    /**
     * Not a pure reducer: applying it also calls finishGame unless isNoSongList is set, so each
     * application finishes the game again.
     */
    class GameShowSuccessUpdate(private val model: MainViewModel) : (UiState) -> UiState {
        override fun invoke(it: UiState): UiState {
            if (!it.isNoSongList) {
                model.finishGame()
            }

            // startSongSessionTime is wall-clock millis taken when the update is applied, not when
            // the update object was created.
            return it.copy(
                viewState = Screen.GameShowSuccess,
                startSongSessionTime = System.currentTimeMillis(),
                isManualContent = true
            )
        }
    }

    object SelectGameUpdate : (UiState) -> UiState {
        override fun invoke(it: UiState) = it.copy(viewState = Screen.SelectGame)
    }
}
