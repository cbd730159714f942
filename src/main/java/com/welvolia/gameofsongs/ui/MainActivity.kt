package com.welvolia.gameofsongs.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsEvent
import com.welvolia.gameofsongs.ui.loading.SongInfoModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import logging.Logger2
import app.gameflow.Screen
import v4.LoadingDialogs
import app.events.EventBus

class MainActivity : AppCompatActivity() {

	// Runs on the activity the dialog is shown on
	private val onDialogShown: FragmentActivity.() -> Unit = {
		(this as? MainActivity)?.let { activity ->
			activity.flutterController.notifyDialogShowed()
			activity.viewModel.onDialogShowed()
		}
	}

	private suspend fun gameShowResultJob(json: String) {
		// drop(1) skips the first value the flow emits, so only a later state is checked;
		// firstOrNull gives null if the flow ends before that.
		viewModel.uiStateFlow().drop(1).firstOrNull().let { newState ->
			if (newState?.isInGameSession == true) {
				viewModel.setGameResultPending(false)

				// Clearing the flag lets the next song start post song_start again.
				isHomeNavigated = false
				viewModel.showGameResult(json, isAdEligible)
			}
		}
	}

	private suspend fun gameSessionStartJob() {
		// Ad eligibility is captured at session start and reused when the result is shown.
		isAdEligible = flutterController.shouldShowInterstitialAd()
		viewModel.onGameSessionStarted()
	}

	private suspend fun songStartJob() {
		viewModel.uiStateFlow().drop(1).firstOrNull().let { state ->
			val isManual = state?.isManualContent ?: false
			// isHomeNavigated keeps song_start from being posted again until a game result clears
			// it.
			if (state?.isNoSongList != true && !isHomeNavigated) {
				EventBus.post(AnalyticsEvent("song_start", mapOf("is_manual" to isManual)))
				isHomeNavigated = true
			}
		}
	}

	private suspend fun configStateHandlerJob() {
		viewModel.uiStateFlow()
			.distinctUntilChangedBy { it.viewState }
			.filter { it.viewState == Screen.SongLoading }
			.collect { state ->
				openSongInfoOf(
					songInfo = state.songInfo ?: SongInfoModel("", "", ""),
					gameName = state.gameName ?: "",
					gameIcon = state.gameIconUrl ?: ""
				)
			}
	}

	private suspend fun gameStateCollectorJob() {
		// Equal consecutive states are skipped, so each screen's actions run once per distinct
		// state.
		viewModel.uiStateFlow().distinctUntilChanged().collect { state ->
			Logger2.instance.log("onUiState update: $state")

			when (state.viewState) {
				Screen.EndGame -> {
					gameController.finishSession()
					mainNavigationGraphController.showGame2()
				}

				Screen.TapToPlay -> showTapToPlayOf()
				Screen.Flutter -> {
					LoadingDialogs.showFlutter(supportFragmentManager)
					hidePauseAndOpenFlutterOf()
				}
				Screen.Revive -> showRevivePromptOf()

				Screen.PurchaseToRevive -> launchFlutterGameOf(location = "purchase_to_revive")
				Screen.WatchAdToRevive -> showReviveOf()
				Screen.GameLoadingTimeout -> showGameLoadingTimeoutOf()
				Screen.AdUnlockSongError -> showUnlockSongAdErrorOf()
				Screen.AdReviveError -> showAdNotAvailableErrorOf()
				Screen.GameLoadFailed -> showGameLoadingFailureOf()
				Screen.GamePlaying -> {
					applyLayoutInsetsOf(state.pauseButtonUiState)
					LoadingDialogs.dismiss(supportFragmentManager, "game_loading_timeout_fragment")
				}

				Screen.GameShowSuccess -> {
					showGameViewOf()
					viewModel.onGameShowSuccess()
					flutterController.notifyLoadGame(true)
				}

				Screen.GameShowError -> flutterController.notifyLoadGame(false)

				Screen.SelectGame -> {
					// With a session still active this takes the quit path; otherwise the session
					// is cleared before confirming the switch.
					if (sessionManager.isSessionActive()) {
						handleQuitGameOf()
					} else {
						viewModel.onSelectGame()
						sessionManager.clearSession()
						flutterController.confirmSwitchGameDialogShowed()
					}
				}

				Screen.InterstitialResult -> {
					EventBus.post(AnalyticsEvent("show_ad_to_end_game", emptyMap()))
					showCommercialGameEndOf("commercial_end_game")
				}

				Screen.Result -> {
					showInvalidSessionStateOf(state.gameResultJson)
					hidePauseAndOpenFlutterOf()
					resetSessionOf()
					mainNavigationGraphController.clearBackStack2()
				}

				Screen.SongLoadFailed -> showContentLoadErrorStatic()
				Screen.SongDownloadFailed -> showAudioLoadErrorStatic()
				Screen.InvalidSongError -> showSongNotAvailableErrorOf()
				Screen.TapToPlayQuit -> { gameController.finishSession() }

				Screen.SongLoadSucceed -> {
					// Throws if SongLoadSucceed arrives without gameData.
					val data = state.gameData!!
					flutterController.notifySongLoadSucceed()
					gameController.setSongId(data.songId)
				}

				Screen.GlobalNavigation -> {
					showGlobalNavigationOf()
					val binding = activityMainBinding
					binding.pauseButton.visibility = android.view.View.GONE
				}

				Screen.GlobalSubscriptionPopup -> launchFlutterGameOf(location = "home_btn")
				Screen.TapToPlayResume -> {
					gameController.resumeGame()
					applyLayoutInsetsOf(state.pauseButtonUiState)
				}

				Screen.ContinueGame -> startGameSessionOf()
				Screen.QuitGameDialog -> { showQuitGameDialogOf() }
				Screen.QuitGameToHome -> navigateToHomeOf()

				Screen.ReviveCountExceed -> viewModel.onReviveCountExceeded()

				else -> {
					// nothing
				}
			}
		}
	}
}
