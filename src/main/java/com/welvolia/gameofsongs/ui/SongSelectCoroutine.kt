/*
 * Runs one song load against a MainViewModel: it reads the current state, awaits loadSong, applies
 * the success state and then requests the game screen. Both the success path and the failure path
 * cancel the loading timeout job.
 */
package com.welvolia.gameofsongs.ui

import analytics.AnalyticsEvent
import com.welvolia.gameofsongs.domain.network.response.GameConfig
import com.welvolia.mep.gamesdk.model.GameMode
import app.events.EventBus
import app.gameflow.PauseButtonUiState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import logging.Logger
import app.perf.trace.PerformanceTrace
import app.perf.trace.PerformanceTracer
import game.analytics.TrackingEvent

/**
 * Loads the chosen song, updates the UI state and posts tracking events. Any Exception but a
 * cancellation ends in the error state instead of propagating.
 */
suspend fun songSelectCoroutine(
    model: MainViewModel,
    gameId: String,
    gameUrl: String,
    isV3: Boolean,
    gameVersion: String,
    gameConfig: GameConfig
) {
    try {
        val currentUiState = model.state.value
        val isOnboardingGame = model.gameRules.isOnboardingGame(gameId)
        // A restart needs earlier game data, a restartable config and no load error, so while
        // gameData is still null this is false.
        val isRestartGame =
            currentUiState.gameData != null && currentUiState.gameConfig?.isRestartable == true && currentUiState.loadGameError == null
        // Unlike isOnboardingGame, the mode is judged from the gameId already held in state, not
        // from the gameId argument.
        val gameMode =
            if (model.gameRules.isOnboardingGame(currentUiState.gameId)) {
                GameMode.Onboarding
            } else {
                GameMode.Single
            }

        // fire on song select event
        PerformanceTracer.startTrace(PerformanceTrace.SongLoadDoneTrace(gameId))
        EventBus.post(TrackingEvent.GameSongSessionStart(gameMode))
        EventBus.post(AnalyticsEvent("game_session_start", emptyMap()))

        // load song data
        val gameData = model.gameLoadingServiceAdapter.loadSong(
            gameId,
            gameUrl,
            isV3,
            gameVersion,
            isOnboardingGame,
            gameConfig,
            isRestartGame
        )

        model.cancelLoadingTimeoutJob()
        // Revive in the game UI stays enabled only when isCustomRevive is true; a false or null
        // value disables it.
        gameData.config.disableGameUIRevive = gameConfig.isCustomRevive?.not() ?: true
        model.updateState(
            SetSongLoadSucceededState(
                gameData,
                PauseButtonUiState(isEnable = true, 48, 24),
                !gameData.isAutoContent
            )
        )

        // The 200 ms pause is a suspending delay, so a cancellation during it reaches the rethrow
        // below.
        delay(200)
        model.onShowGameRequested()

        // fire on song load done event
        EventBus.post(TrackingEvent.SongLoadDone)
        EventBus.post(AnalyticsEvent("song_ap", emptyMap()))
        PerformanceTracer.stopTrace(PerformanceTrace.SongLoadDoneTrace(gameId))
        EventBus.post(TrackingEvent.GameSessionLoadDone.Success)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.instance.error(e)
        model.cancelLoadingTimeoutJob()

        val errorMessage = with(model)  {
            formatError(e)
        }
        EventBus.post(TrackingEvent.GameSessionLoadDone.Fail(errorMessage))

        // GameShowError is set first. LogAndSetErrorState then applies model.withLoadError on top of
        // it.
        model.updateState(SetGameErrorState())
        model.updateState(LogAndSetErrorState(e,model))
    }
}
