/*
 * Keeps the game screen's UiState in a single MutableStateFlow and changes it only by passing
 * reducer functions to updateState, which applies them with a compare-and-set retry loop.
 * Selecting a game or song starts a loading-timeout coroutine, moves the state to a loading
 * screen, may release the previous game, and then runs the adapter's loading work in
 * gameLoadingJob. The timeout and loading jobs are shared fields, so each new load cancels the
 * previous ones, and quitting or a load error cancels them all. Ad decisions compare close times
 * stored in UiState with intervals from AdManager. Injected dependencies are fetched lazily from
 * their Providers.
 */
package com.welvolia.gameofsongs.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.ads.AdManager
import app.gameflow.GameLoadingServiceAdapter
import app.gameflow.Screen
import app.gameflow.UiState
import javax.inject.Provider
import logging.Logger
import app.song2.SessionStore
import app.song2.SongManager

import com.welvolia.gameofsongs.domain.network.response.GameConfig
import com.welvolia.gameofsongs.ui.loading.SongInfoModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@HiltViewModel
class MainViewModel @Inject constructor(
    private val sessionManagerProvider: Provider<SessionStore>,
    private val songManagerProvider: Provider<SongManager>,
    private val gameLoadingServiceAdapterProvider: Provider<GameLoadingServiceAdapter>,
    private val ironSourceAdManagerProvider: Provider<AdManager>
) : ViewModel() {
    /**
     * The Provider is called on first access only, and that instance is cached for the rest of
     * this view model's life.
     */
    val sessionManager: SessionStore by lazy { sessionManagerProvider.get() }
    private val songManager: SongManager by lazy { songManagerProvider.get() }
    val gameLoadingServiceAdapter: GameLoadingServiceAdapter by lazy {
        gameLoadingServiceAdapterProvider.get()
    }
    val ironSourceAdManager: AdManager by lazy { ironSourceAdManagerProvider.get() }
    /**
     * mutableState is written only through updateState, and observers see it through the read-only
     * state.
     */
    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState
    val gameRules by lazy { GameRules(sessionManager) }
    /**
     * Set from gameConfig.isCustomPause on each song selection and read back through
     * isCustomPause().
     */
    private var customPause: Boolean = false
    /**
     * Each new load cancels and replaces this job, so at most one loading coroutine started here
     * is tracked at a time.
     */
    private var gameLoadingJob: Job? = null
    private var gameLoadingTimeoutJob: Job? = null
    private var showResultGameJob: Job? = null

    // Loading timeout of a game, falling back to the default one
    private val loadingTimeLookup: (String) -> Duration = { gameId ->
        gameTimeouts[gameId] ?: loadingTimeout
    }

    /**
     * The reducer runs first and may cancel the loading timeout, so the gameId passed to the
     * session store is read from the state after that update.
     */
    fun onShowGameRequested() = viewModelScope.launch {
        updateState(GameShowSuccessUpdate(this@MainViewModel))
        sessionManager.onGameShown(mutableState.value.gameId)
    }

    fun onTapToPlayQuit() {
        viewModelScope.launch {
            updateState(ResolveQuitState())
        }
    }

    /**
     * On a StateFlow, take(1).firstOrNull() returns the current value at once; in no-song-list
     * mode a result is handled as a quit rather than a result screen.
     */
    fun gameShowResult(resultJson: String, winner: Boolean) =
        viewModelScope.launch {
            val currentUiState = state.take(1).firstOrNull()
            if (currentUiState?.isNoSongList == true) onTapToPlayQuit()
            else onGameShowResultRequested(resultJson, winner)
        }

    private fun onGameShowResultRequested(resultJson: String, winner: Boolean) =
        viewModelScope.launch {
            // The interstitial is loaded in a child coroutine, so the result state is applied
            // without waiting for the ad.
            launch { ironSourceAdManager.loadInterstitial() }
            Logger.debug("onGameShowResultRequested() called")
            updateState(GameResultStateUpdater(resultJson, this@MainViewModel, winner))
        }

    fun onShowResultRequested() = viewModelScope.launch {
        Logger.debug("onShowResultRequested() called")
        launch { ironSourceAdManager.loadInterstitial() }
        updateState(ResultUpdate)
    }

    /**
     * Pass 0 waits for the game's own timeout (65 s for "beat_blader", 35 s for an unlisted id)
     * and then applies GameLoadingTimeoutUpdater. After that, it polls every second while the
     * timeout screen is shown and otherwise re-applies the updater every 10 s. The loop only stops
     * when the job is cancelled.
     */
    private fun startGameLoadingTimeout(gameId: String) {
        // Cancelling the previous timer first keeps a single timeout running.
        gameLoadingTimeoutJob?.cancel()
        gameLoadingTimeoutJob = viewModelScope.launch {
            var pass = 0
            while (isActive) {
                Logger.debug("startGameLoadingTimeout() called")
                if (pass == 0) {
                    delay(loadingTimeLookup(gameId))
                    if (isActive) updateState(GameLoadingTimeoutUpdater)
                    else return@launch
                } else if (mutableState.value.viewState == Screen.GameLoadingTimeout)
                    delay(1.toDuration(DurationUnit.SECONDS)) // wait until user apply continue or quit
                else {
                    delay(timeoutCheckInterval)
                    if (isActive) updateState(GameLoadingTimeoutUpdater)
                    else return@launch
                }
                pass ++
            }
        }
    }

    suspend fun prepareGameLoadingService() {
        gameLoadingServiceAdapter.prepare()
    }

    fun onAlertDismissed() = updateState(SetTapToPlayState())

    fun onAdClosed() = updateState(SetElapsedTimeUpdater(System.currentTimeMillis()))

    fun onAdFailed() = updateState(SetAdReviveErrorState())

    fun onAdShown() = updateState(OtherStateStartTimeUpdater)

    fun onLoadingGameErrorAlertRetryButtonTap() = updateState(SongLoadingUpdater)

    fun onPauseGame() = updateState(ResolveIdleState())

    fun onPlayAgain() = updateState(SetContinueGameState())

    fun onQuitGame() = updateState(ResolveQuitState())

    fun onResumeGame() = updateState(SetTapToPlayResumeState())

    fun onRetryGame() = updateState(SongLoadingUpdater)

    fun onReturnToHome() = updateState(QuitGameToHomeUpdater)

    /**
     * The jobs are cancelled before the home state is set, so a running load or timer cannot
     * change the screen after the user has left.
     */
    fun onQuitToHome() {
        cancelLoadingJobs()
        cancelLoadingTimeoutJob()
        onReturnToHome()
    }

    fun onShowLoading() = updateState(SongLoadingUpdater)

    fun onShowSongList() = updateState(FlutterUpdate)

    fun onShowSubscription() = updateState(ShowGlobalSubscriptionPopupState())

    fun onSongListClosed() = updateState(SetTapToPlayState())

    /**
     * The start time is recorded before the screen switches to playing, in that order.
     */
    fun onTapToPlayStart() {
        updateState(OtherStateStartTimeUpdater)
        updateState(GamePlayingUpdater)
    }

    fun onResetState() = updateState(GlobalNavigationUpdater)

    fun setElapsedTime() =
        updateState(SetElapsedTimeUpdater(System.currentTimeMillis()))

    fun setOtherStateWithTime() =
        updateState(OtherStateWithTimeUpdater(System.currentTimeMillis()))

    fun setOtherStateStartTime() = updateState(OtherStateStartTimeUpdater)

    fun onGameOver() = updateState(EndGameStateUpdater)

    fun setCustomPause(enabled: Boolean) {
        customPause = enabled
    }

    /**
     * The returned Job covers only the setup steps. The loading itself runs in a separate
     * coroutine launched on viewModelScope, so cancelling the returned Job does not stop it.
     */
    fun onSongSelected(
        songId: String,
        songInfo: SongInfoModel,
        gameId: String,
        mix: Boolean,
        gameUrl: String,
        gameName: String,
        gameVersion: String,
        gameConfig: GameConfig,
        gameIconUrl: String,
    ) = viewModelScope.launch {
        startGameLoadingTimeout(gameId)
        updateState(SetSongLoadingState(songInfo, gameName, gameIconUrl))
        releaseGameIfNeeded(gameId, gameConfig.lowDevice)
        updateState(
            SetGameConfigState(
                gameId,
                gameUrl,
                gameConfig,
                mix,
                gameVersion
            )
        )
        // A null isCustomPause counts as false.
        setCustomPause(gameConfig.isCustomPause ?: false)
        // The adapter's onSongSelect finishes before songSelectCoroutine starts, because both run
        // in sequence inside the same job.
        gameLoadingJob?.cancel()
        gameLoadingJob = viewModelScope.launch {
            gameLoadingServiceAdapter
                .onSongSelect(gameId, gameUrl, mix, songId, gameConfig)
            songSelectCoroutine(this@MainViewModel, gameId, gameUrl, mix, gameVersion, gameConfig)
        }
    }

    /**
     * Suspends until the previous game is released and the pre-loading state is set. The timeout
     * and the loading work are launched afterwards and are not awaited.
     */
    suspend fun onNoSongListGameSelected(
        gameId: String,
        mix: Boolean,
        gameUrl: String,
        gameName: String,
        gameVersion: String,
        gameConfig: GameConfig,
        gameIconUrl: String,
    ) {
        releaseGameIfNeeded(gameId, gameConfig.lowDevice)
        updateState(
            GamePreLoadingUpdater(
                gameId,
                gameUrl,
                gameConfig,
                mix,
                gameName,
                gameVersion,
                gameIconUrl
            )
        )
        startGameLoadingTimeout(gameId)
        gameLoadingJob?.cancel()
        gameLoadingJob = viewModelScope.launch {
            gameLoadingServiceAdapter
                .onNoSongListGameSelect(gameConfig, gameId, gameUrl, mix)
            NoSongListGameSelectedCoroutine(this@MainViewModel, gameConfig, gameId, gameUrl, mix).run()
        }
    }

    fun onLoadingGameErrorAlertBackButtonTap() {
        cancelLoadingTimeoutJob()
        cancelLoadingJobs()
        viewModelScope.launch {
            updateState(QuitOrFlutterUpdater)
        }
    }

    /**
     * The references are nulled so that later ?.cancel() calls are no-ops.
     */
    private fun cancelLoadingJobs() {
        showResultGameJob?.cancel()
        showResultGameJob = null
        gameLoadingJob?.cancel()
        gameLoadingJob = null
    }

    fun cancelLoadingTimeoutJob() {
        gameLoadingTimeoutJob?.cancel()
        gameLoadingTimeoutJob = null
    }

    /**
     * No game in state means nothing to release. The engine is kept only when the same game is
     * selected again with lowDevice true. For example, with "beat_em" loaded, selecting "beat_em"
     * with lowDevice false releases it, and selecting "smash_color" always releases it. This runs
     * on Dispatchers.IO, which updateState's compare-and-set allows.
     */
    private suspend fun releaseGameIfNeeded(gameId: String, lowDevice: Boolean) {
        withContext(Dispatchers.IO) {
            val currentGameId = mutableState.value.gameId
            if (currentGameId != null && (currentGameId != gameId || !lowDevice)) {
                Logger.debug("releaseGame called")
                gameLoadingServiceAdapter.cleanUpEngine()
                cancelLoadingJobs()
                cancelLoadingTimeoutJob()
                updateState(ResetStateUpdater)
            }
        }
    }

    /**
     * If another thread changes the state between the read and the set, the loop retries with the
     * fresh value, so a reducer can be invoked more than once for a single update.
     */
    fun updateState(stateUpdater: (UiState) -> UiState) {
        do {
            val oldValue = mutableState.value
            val newValue = stateUpdater(oldValue)
        } while (!mutableState.compareAndSet(oldValue, newValue))
    }

    fun setFlagState(flagState: Boolean) {
        updateState(SetFlagStateUpdater(flagState))
    }

    fun onSubscriptionUpdated(subscriptionInfo: Map<String, Any>) {
        updateState(SetPurchaseStatus(subscriptionInfo))
    }

    /**
     * loadingTimeout is the default used for ids missing from gameTimeouts, and
     * timeoutCheckInterval is the re-check period after the first timeout.
     */
    companion object {
        private val raceGameIds = setOf("water_race", "dancing_race", "dancing_ball")
        val loadingTimeout: Duration = 35.toDuration(DurationUnit.SECONDS)
        private val timeoutCheckInterval: Duration = 10.toDuration(DurationUnit.SECONDS)

        // games with their own loading timeout
        val gameTimeouts: Map<String, Duration> = mapOf(
            "beat_blader" to 65.toDuration(DurationUnit.SECONDS),
            "dancing_road" to 50.toDuration(DurationUnit.SECONDS),
            "beat_em" to 50.toDuration(DurationUnit.SECONDS),
            "smash_color" to 40.toDuration(DurationUnit.SECONDS),
            "dancing_race" to 30.toDuration(DurationUnit.SECONDS)
        )
    }

    /**
     * Both gaps are truncated to whole seconds and must strictly exceed their intervals. For
     * example, a rewarded ad closed 45.9 s ago counts as 45, which passes an intervalRwFs of 30;
     * an interstitial closed 20 s ago fails an intervalFsFs of 60, so the result is false.
     */
    val canShowInterstitial get() = let {
        val now = System.currentTimeMillis()
        val timeSinceLastInterstitial = now - mutableState.value.closeFsAdsTime
        val timeSinceLastReward = now - mutableState.value.closeRwAdsTime
        (timeSinceLastReward / 1000).toFloat() > ironSourceAdManager.intervalRwFs &&
                (timeSinceLastInterstitial / 1000).toFloat() > ironSourceAdManager.intervalFsFs
    }

    fun isCustomPause() = customPause

    /**
     * Measured from startSongSessionTime, which GameShowSuccessUpdate sets when the game is shown;
     * for example, 95,400 ms counts as 95, which exceeds an interval of 90.
     */
    fun canShowRewardAd(): Boolean {
        val now = System.currentTimeMillis()
        // Truncated to whole seconds, and it must strictly exceed intervalAdsPlaytime.
        val timeSinceSessionStart = (now - mutableState.value.startSongSessionTime) / 1000
        return timeSinceSessionStart.toFloat() > ironSourceAdManager.intervalAdsPlaytime
    }

    /**
     * An exception with message "a" and suppressed exceptions "b" and "c" gives "Exception: a ->
     * X: b ->Y: c", where X and Y are the class names. The join separator has no trailing space.
     */
    fun formatError(e: Exception): String {
        val describe: (Throwable) -> String = { "${it.javaClass.simpleName}: ${it.message}" }
        return when {
            e.suppressed.isNullOrEmpty() -> describe(e)
            else -> describe(e) + " -> " + e.suppressed.joinToString(" ->") { describe(it) }
        }
    }

    /**
     * Timeout cancellations map to the timeout screen, and other errors go through
     * MapErrorToState. If that gives null, the first suppressed exception is tried the same way,
     * and GameLoadFailed is the final fallback. The original exception is always the one stored.
     */
    fun UiState.withLoadError(e: Exception): UiState {
        if (viewState == Screen.GamePlaying) return this // skip loading error
        val screenFor: (Throwable) -> Screen? = {
            if (it is TimeoutCancellationException) Screen.GameLoadingTimeout else MapErrorToState()(it)
        }
        val errorState = screenFor(e)
        val errorViewState = when {
            errorState != null -> errorState
            e.suppressedExceptions.isNotEmpty() -> screenFor(e.suppressedExceptions[0]) ?: Screen.GameLoadFailed
            else -> Screen.GameLoadFailed
        }
        return this.copy(viewState = errorViewState, loadGameError = e)
    }

    /** Resume from the pause or home menu. */
    fun enterGame() = onResumeGame()

    /** The home menu's premium button. */
    fun exitGame() = onShowSubscription()

    /** Pick another game. */
    fun refresh() = updateState(SelectGameUpdate)

    /** Continue after a game over: VIP users at once, others after a rewarded ad. */
    fun start() = updateState(if (state.value.isVipUser) SetContinueGameState() else SetWatchAdToReviveState())

    /** End the game instead of reviving. */
    fun finish() = onGameOver()

    /**
     * Same effect as finish().
     */
    fun finishLoad() = onGameOver()

    /** Buy VIP to revive. */
    fun retryLoad() = updateState(PurchaseToReviveUpdater)

    /** A load error's "back": leave the failed load. */
    fun restartGame() = onLoadingGameErrorAlertBackButtonTap()

    /**
     * Cancels the loading work and the timeout, then returns home.
     */
    fun finishSong() = onQuitToHome()

    fun updateGame() = onQuitToHome()

    /** Loads the current game's song again after a content error. */
    fun reloadContent() {
        // The state is read once and this snapshot is used throughout. Without a gameId the method
        // returns before doing anything, a missing URL or version becomes an empty string, and a
        // missing config becomes GameConfig(); the mix flag comes from isV3.
        val s = state.value
        startGameLoadingTimeout(s.gameId ?: return)
        updateState(SongLoadingUpdater)
        gameLoadingJob?.cancel()
        gameLoadingJob = viewModelScope.launch {
            songSelectCoroutine(this@MainViewModel, s.gameId, s.gameUrl ?: "", s.isV3, s.gameVersion ?: "", s.gameConfig ?: GameConfig())
        }
    }

    /** A dialog over the game pauses it. */
    fun onDialogShowed() = onPauseGame()

    /** Ads count the first app session as the first load. */
    fun isFirstLoadDone() = !sessionManager.isFirstSession()


    private suspend fun showResult() {
        gameLoadingServiceAdapter.getGameResult()
    }

    object FlutterUpdate : (UiState) -> UiState {
        override fun invoke(it: UiState) = it.copy(viewState = Screen.Flutter)
    }

    object QuitGameDialogUpdate : (UiState) -> UiState {
        override fun invoke(it: UiState) = it.copy(viewState = Screen.QuitGameDialog)
    }

    /**
     * reviveCount is always reset to 6 here, and the stored result JSON is kept unchanged.
     */
    object ResultUpdate : (UiState) -> UiState {
        override fun invoke(it: UiState) = it.copy(
            viewState = Screen.Result,
            reviveCount = 6,
            gameResultJson = it.gameResultJson
        )
    }

    /**
     * Not a pure reducer: applying it also cancels the loading timeout unless isNoSongList is set.
     */
    class GameShowSuccessUpdate(private val model: MainViewModel) : (UiState) -> UiState {
        /**
         * startSongSessionTime is set here, and canShowRewardAd measures its play-time gate from
         * that value.
         */
        override fun invoke(it: UiState): UiState {
            if (!it.isNoSongList) {
                model.cancelLoadingTimeoutJob()
            }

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
