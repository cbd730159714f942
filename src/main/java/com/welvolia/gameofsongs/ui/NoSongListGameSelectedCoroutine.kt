/*
 * Loads a game in no-song-list mode and moves the UI state to success or failure. On success it
 * cancels the loading timeout and dispatches SongLoadSucceedUpdater with the loaded game data. It
 * then waits briefly, asks the model to show the game and posts tracking events. On failure it
 * cancels the timeout, dispatches NoSongListErrorUpdater and posts a failure event with the
 * formatted message.
 */
package com.welvolia.gameofsongs.ui

import game.analytics.TrackingEvent
import com.welvolia.gameofsongs.domain.network.response.GameConfig
import com.welvolia.mep.gamesdk.model.GameMode
import app.events.EventBus
import app.gameflow.PauseButtonUiState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import logging.Logger
import app.perf.trace.PerformanceTrace
import app.perf.trace.PerformanceTracer

class NoSongListGameSelectedCoroutine(
    private val model: MainViewModel,
    private val config: GameConfig,
    private val gameId: String,
    private val gameUrl: String,
    private val isV3: Boolean
) {
    suspend fun run() {
        // Any exception below but a cancellation, including a failed load, resets loading state
        // and dispatches the error updater instead.
        try {
            // A null isCustomPause counts as false.
            val pause = config.isCustomPause ?: false
            model.setCustomPause(pause)

            Logger.logInfo("onNoSongListGameSelected() called")

            EventBus.post(TrackingEvent.GameSongSessionStart(GameMode.NoSongList))
            PerformanceTracer.startTrace(PerformanceTrace.SongLoadDoneTrace(gameId))

            val isFirstTime = model.sessionManager.hasNeverStarted(gameId)

            val gameData = model.gameLoadingServiceAdapter.loadNoSongListGame(
                gameId, gameUrl, isV3, isFirstTime, config
            )

            // The timeout job is cancelled on both paths before the state is updated.
            model.cancelLoadingTimeoutJob()

            val pauseButtonUiState = PauseButtonUiState(true, 48, 24)
            model.updateState(SongLoadSucceedUpdater(gameData, pauseButtonUiState))

            // Short pause before the game is reported as started
            delay(200)

            model.onShowGameRequested()

            EventBus.post(TrackingEvent.SongLoadDone)

            PerformanceTracer.stopTrace(PerformanceTrace.SongLoadDoneTrace(gameId))

            EventBus.post(TrackingEvent.GameSessionLoadDone.Success)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.logError(e)

            model.cancelLoadingTimeoutJob()

            model.updateState(NoSongListErrorUpdater(e, model))

            val msg = model.formatError(e)
            EventBus.post(TrackingEvent.GameSessionLoadDone.Fail(msg))
        }
    }
}
