/*
 * Hosts the game screen: an engine view sits under a navigation container whose overlay fragments
 * are swapped by GameNavigator, alongside pause, home, banner and FPS views. MainViewModel owns
 * the state, and two collectors started in onCreate turn each viewState into navigation, dialogs,
 * engine calls through CocosBridge and hand-offs to the home UI through FlutterBridge. The engine
 * reports back through the GameDelegate overrides. These mostly forward to the view model or
 * launch jobs that wait for its next state. Other screens start this activity through the
 * companion's open functions, and handleIntent reads their extras both on creation and on later
 * intents.
 */
package com.welvolia.gameofsongs.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import ads.Ad
import app.ads.AdManager
import app.databinding.MainActivityBinding
import app.di.Environment
import app.flutter.FlutterBridge
import app.gameflow.GameNavigator
import app.gameflow.MainActionsFactory
import app.gameflow.PauseButtonUiState
import app.quitgame.QuitGameListener
import app.song2.SessionStore
import app.song2.TokenManager
import app.util.dpToPx
import com.innovation.gameofsongs.R
import com.welvolia.gameofsongs.domain.lifecycle.LifecycleOwnerActivity
import com.welvolia.gameofsongs.domain.network.response.GameConfig
import com.welvolia.gameofsongs.ui.commercialbreak.InterstitialAdDelegate
import com.welvolia.gameofsongs.ui.flutter.GosFlutterActivity
import com.welvolia.gameofsongs.ui.flutter.InterstitialAd
import com.welvolia.gameofsongs.ui.flutter.RewardedAd
import dagger.hilt.android.AndroidEntryPoint
import dialog.MessageDialog
import game.bridge.CocosBridge
import game.bridge.GameDelegate
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsEvent
import com.welvolia.gameofsongs.ui.loading.SongInfoModel
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import logging.Logger
import app.gameflow.Screen
import dialog.LoadingDialogs
import app.events.EventBus

@AndroidEntryPoint(LifecycleOwnerActivity::class)
class MainActivity : Hilt_MainActivity(), GameDelegate, QuitGameListener, InterstitialAdDelegate {

	/**
	 * Scoped to this activity, so it survives configuration changes and is the same instance that
	 * getViewModelOf hands out.
	 */
	val viewModel: MainViewModel by viewModels()

	@Inject
	lateinit var flutterController: FlutterBridge

	@Inject
	lateinit var sessionManager: SessionStore

	@Inject
	lateinit var tokenManagerProvider: Provider<TokenManager>

	@Inject
	lateinit var ironSourceAdManagerProvider: Provider<AdManager>

	/**
	 * The qualifiers tell apart two bindings of the same Ad type: one for interstitials, one for
	 * rewarded ads.
	 */
	@Inject
	@InterstitialAd
	lateinit var interstitialAdProvider: Provider<Ad>

	@Inject
	@RewardedAd
	lateinit var rewardedAdProvider: Provider<Ad>

	/**
	 * The Providers are resolved lazily, so each ad object is only obtained on first use and then
	 * kept for the activity's lifetime.
	 */
	private val ironSourceAdManager: AdManager by lazy { ironSourceAdManagerProvider.get() }
	private val interstitialAd: Ad by lazy { interstitialAdProvider.get() }
	private val rewardedAd: Ad by lazy { rewardedAdProvider.get() }

	/**
	 * Set first thing in onCreate; the engine callbacks and the collectors all reach views through
	 * it.
	 */
	lateinit var activityMainBinding: MainActivityBinding
	private lateinit var gameController: CocosBridge
	/**
	 * Bound to the NavHostFragment's NavController in onCreate; every overlay change goes through
	 * it.
	 */
	private lateinit var mainNavigationGraphController: GameNavigator

	// song_start is posted once per game session
	private var isSongStartPosted = false

	// whether the home UI allowed an interstitial for this session
	private var isAdEligible = false

	/**
	 * Order matters here. The content view comes first so the binding's views exist, then the
	 * engine view, the engines and the bridge, then navigation, listeners and collectors. The
	 * intent is handled last so the collectors are already running when it changes the state.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		activityMainBinding = MainActivityBinding.inflate(layoutInflater)
		setContentView(activityMainBinding.root)
		// The engine's view lies behind the overlays.
		activityMainBinding.rootLayout.addView(onCreateGameView(), 0)
		loadNativeLibraries()
		initGameEngines()
		gameController = CocosBridge(this, Environment.Production)

		val navHost = supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
		mainNavigationGraphController = GameNavigator(activityMainBinding.fragmentContainer)
		mainNavigationGraphController.bindNavController(navHost.navController)
		// Registered before any overlay is shown, so every fragment attached to the nav host later
		// gets its delegates in attachDelegates as it attaches.
		navHost.childFragmentManager.addFragmentOnAttachListener { _, fragment -> attachDelegates(fragment) }

		// Pause updates the view model state first and then pauses the engine.
		activityMainBinding.pauseButton.setOnClickListener {
			viewModel.onPauseGame()
			gameController.pauseGame()
		}
		activityMainBinding.homeButton.setOnClickListener { viewModel.onResetState() }

		// Each collector stays suspended in collect while the flow keeps emitting, so they run in
		// separate coroutines on lifecycleScope and are cancelled when the activity is destroyed.
		lifecycleScope.launch { songLoadingCollectorJob() }
		lifecycleScope.launch { gameStateCollectorJob() }
		handleIntent(intent)
	}

	/**
	 * Because open adds FLAG_ACTIVITY_REORDER_TO_FRONT, a running instance is brought forward, and
	 * its later starts arrive here instead of in onCreate.
	 */
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		handleIntent(intent)
	}

	// The overlays get their delegates from MainActionsFactory and the session store.
	private fun attachDelegates(fragment: androidx.fragment.app.Fragment) {
		// Fragments not listed keep whatever delegates they already have; TapToPlayFragment is the
		// only one that also receives the session store.
		when (fragment) {
			is com.welvolia.gameofsongs.ui.taptoplay.TapToPlayFragment -> {
				fragment.delegate = MainActionsFactory.createOverlayActions()
				fragment.sessionManager = sessionManager
			}
			is com.welvolia.gameofsongs.ui.globalnavigation.GlobalNavigationFragment ->
				fragment.delegate = MainActionsFactory.createMainActions()
			is com.welvolia.gameofsongs.ui.revive.ReviveFragment ->
				fragment.reviveFragmentDelegate = MainActionsFactory.createLoadingActions()
			is com.welvolia.gameofsongs.ui.revive.ReviveVipFragment ->
				fragment.reviveFragmentDelegate = MainActionsFactory.createGameActions()
		}
	}

	// Reads what openSongWithBundle, openGame and openGameWithTag put in the intent.
	private fun handleIntent(intent: Intent) {
		// back from the home UI: its hand-over loading is done
		LoadingDialogs.dismiss(supportFragmentManager, LoadingDialogs.FLUTTER_TAG)
		// With no extras, only the loading dismissal above takes effect.
		val extras = intent.extras ?: return
		// openGameWithTag also puts its game data map under this key, so tagged intents update the
		// subscription too. Null values are dropped before the cast, e.g. {vip=true, plan=null}
		// becomes {vip=true}, which is what lets the Map<String, Any> cast hold.
		@Suppress("UNCHECKED_CAST")
		(extras.getSerializable(EXTRA_SUBSCRIPTION_INFO) as? Map<String, Any?>)?.let { info ->
			@Suppress("UNCHECKED_CAST")
			val subscriptionInfo = info.filterValues { it != null } as Map<String, Any>
			// The view model and the engine both receive the same filtered map.
			viewModel.onSubscriptionUpdated(subscriptionInfo)
			gameController.updateSubscription(subscriptionInfo)
		}
		val tag = extras.getString(EXTRA_TAG)
		val gameId = extras.getString("gameId")
		val songId = extras.getString("songId")
		// The order of the branches decides the outcome. A tag wins over game data, so an intent
		// with both a tag and a gameId never loads a game, and with neither a tag nor a gameId
		// nothing more happens.
		when {
			// For purchase_to_revive, a user who is VIP by now resumes with start(); anyone else
			// ends with finish().
			tag == "purchase_to_revive" -> if (viewModel.state.value.isVipUser) viewModel.start() else viewModel.finish()
			tag != null -> viewModel.enterGame()
			gameId == null -> return
			else -> {
				// Missing strings become empty and a missing config becomes a default
				// GameConfig(), so the view model always gets non-null values. BundleCompat reads
				// parcelables the same way on every API level.
				val isV3 = extras.getBoolean("isV3")
				val gameUrl = extras.getString("gameUrl") ?: ""
				val gameName = extras.getString("gameName") ?: ""
				val gameVersion = extras.getString("gameVersion") ?: ""
				val gameConfig = BundleCompat.getParcelable(extras, "gameConfig", GameConfig::class.java) ?: GameConfig()
				val gameIconUrl = extras.getString("gameIconUrl") ?: ""
				// The engine learns the game id and version before the view model starts loading.
				gameController.setGameInfo(gameId, gameVersion)
				// A songId picks the song path. Without one, the game runs without a song list,
				// started in a coroutine on lifecycleScope.
				if (songId != null) {
					val songInfo = BundleCompat.getParcelable(extras, "songInfo", SongInfoModel::class.java) ?: SongInfoModel("", "", "")
					viewModel.onSongSelected(songId, songInfo, gameId, isV3, gameUrl, gameName, gameVersion, gameConfig, gameIconUrl)
				} else {
					lifecycleScope.launch {
						viewModel.onNoSongListGameSelected(gameId, isV3, gameUrl, gameName, gameVersion, gameConfig, gameIconUrl)
					}
				}
			}
		}
	}

	// Runs on the activity the dialog is shown on
	private val onDialogShown: FragmentActivity.() -> Unit = {
		(this as? MainActivity)?.let { activity ->
			activity.flutterController.notifyDialogShowed()
			// Both the home UI and the view model learn of the dialog; a host activity that is not
			// a MainActivity skips both.
			activity.viewModel.onDialogShowed()
		}
	}

	/**
	 * drop(1) skips the state already present and firstOrNull suspends until the next one, so the
	 * result is only handled after the view model has moved on. If that state is not in a game
	 * session, or the flow ends first, the result is dropped.
	 */
	private suspend fun gameShowResultJob(json: String) {
		viewModel.state.drop(1).firstOrNull().let { newState ->
			if (newState?.isInGameSession == true) {
				viewModel.setFlagState(false)

				// Clearing the flag lets the first song of the next session post song_start again.
				isSongStartPosted = false
				// isAdEligible is the value stored by the last gameSessionStartJob, so the result
				// carries whether the home UI allowed an interstitial for this session.
				viewModel.gameShowResult(json, isAdEligible)
			}
		}
	}

	/**
	 * Runs at each engine session start. Eligibility is read before the flag is set, so a result
	 * that follows sees the fresh value.
	 */
	private suspend fun gameSessionStartJob() {
		isAdEligible = flutterController.shouldShowInterstitialAd()
		viewModel.setFlagState(true)
	}

	/**
	 * Like gameShowResultJob, this waits for the next state after the current one, then reads
	 * isManualContent from it, defaulting to false when the flow ends without one.
	 */
	private suspend fun songStartJob() {
		viewModel.state.drop(1).firstOrNull().let { state ->
			val isManual = state?.isManualContent ?: false
			// isSongStartPosted keeps song_start from being posted again until a game result clears
			// it.
			if (state?.isNoSongList != true && !isSongStartPosted) {
				// Example: two songStarted calls in one session with a song list post one event,
				// since the second finds the flag set. In a no-song-list game nothing is posted
				// and the flag stays false.
				EventBus.post(AnalyticsEvent("song_start", mapOf("is_manual" to isManual)))
				isSongStartPosted = true
			}
		}
	}

	/**
	 * distinctUntilChangedBy on viewState makes the loading screen open once per entry into
	 * SongLoading, not again when other fields change while it stays there. Null fields fall back
	 * to empty values.
	 */
	private suspend fun songLoadingCollectorJob() {
		viewModel.state
			.distinctUntilChangedBy { it.viewState }
			.filter { it.viewState == Screen.SongLoading }
			.collect { state ->
				showSongLoading(
					songInfo = state.songInfo ?: SongInfoModel("", "", ""),
					gameName = state.gameName ?: "",
					gameIcon = state.gameIconUrl ?: ""
				)
			}
	}

	/**
	 * Runs a branch for every emission, with no dedup on viewState, so re-emitted states repeat
	 * their actions. ViewStates that are not listed do nothing.
	 */
	private suspend fun gameStateCollectorJob() {
		viewModel.state.collect { state ->
			Logger.instance.log("onUiState update: $state")

			when (state.viewState) {
				// The engine session is finished before the game overlay is shown.
				Screen.EndGame -> {
					gameController.finishSession()
					mainNavigationGraphController.showGame()
				}

				Screen.TapToPlay -> showTapToPlay()
				Screen.Flutter -> {
					// The loading dialog shown here is dismissed in handleIntent when the home UI
					// starts this activity again.
					LoadingDialogs.showFlutter(supportFragmentManager)
					hidePauseAndOpenFlutter()
				}
				Screen.Revive -> showRevivePrompt()

				Screen.PurchaseToRevive -> openFlutterPopup(location = "purchase_to_revive")
				Screen.WatchAdToRevive -> showRewardedAdToRevive()
				Screen.GameLoadingTimeout -> showGameLoadingTimeout()
				Screen.AdUnlockSongError -> showUnlockSongAdError()
				Screen.AdReviveError -> showAdNotAvailableError()
				Screen.GameLoadFailed -> showGameLoadingFailure()
				Screen.GamePlaying -> {
					applyLayoutInsets(state.pauseButtonUiState)
					// Same tag as showGameLoadingTimeout, so a game that arrives late closes the
					// timeout dialog.
					LoadingDialogs.dismiss(supportFragmentManager, "game_loading_timeout_fragment")
				}

				// Game data goes to the engine before the view shows; then tap to play starts and
				// the home UI is told the load worked.
				Screen.GameShowSuccess -> {
					showLoadedGame()
					viewModel.onTapToPlayStart()
					flutterController.notifyLoadGame(true)
				}

				Screen.GameShowError -> flutterController.notifyLoadGame(false)

				// With an active session, the quit flow runs through the view model. Otherwise the
				// view model goes home, the stored session is cleared and the home UI confirms its
				// switch-game dialog.
				Screen.SelectGame -> {
					if (sessionManager.isSessionActive()) {
						handleQuitGame()
					} else {
						viewModel.onQuitToHome()
						sessionManager.clearSession()
						flutterController.confirmSwitchGameDialogShowed()
					}
				}

				Screen.InterstitialResult -> {
					EventBus.post(AnalyticsEvent("show_ad_to_end_game", emptyMap()))
					showCommercialGameEnd("commercial_end_game")
				}

				// The result is sent and the home UI opened first; then counters and the custom
				// pause are reset. The overlay back stack is cleared last, so returning does not
				// show the finished game's screens.
				Screen.Result -> {
					sendGameResultToFlutter(state.gameResultJson)
					hidePauseAndOpenFlutter()
					resetSession()
					mainNavigationGraphController.clearBackStack()
				}

				Screen.SongLoadFailed, Screen.SongRequestFailed, Screen.GameDownloadFailed -> showContentLoadError()
				Screen.SongDownloadFailed -> showAudioLoadError()
				Screen.InvalidSongError -> showSongNotAvailableError()
				Screen.TapToPlayQuit -> { gameController.finishSession() }

				Screen.SongLoadSucceed -> {
					// gameData must be set whenever SongLoadSucceed is emitted; the !! throws if
					// it is null.
					val data = state.gameData!!
					flutterController.notifySongLoadSucceed()
					gameController.setSong(data.songId)
				}

				Screen.GlobalNavigation -> {
					showGlobalNavigation()
					// The pause button stays hidden while the navigation overlay is up;
					// applyLayoutInsets shows it again in GamePlaying or TapToPlayResume.
					activityMainBinding.pauseButton.visibility = View.GONE
				}

				Screen.GlobalSubscriptionPopup -> openFlutterPopup(location = "home_btn")
				Screen.TapToPlayResume -> {
					// The engine resumes before the pause button comes back with the current
					// insets.
					gameController.resumeGame()
					applyLayoutInsets(state.pauseButtonUiState)
				}

				Screen.ContinueGame -> continueGame()
				Screen.QuitGameDialog -> { showQuitGameDialog() }
				Screen.QuitGameToHome -> navigateToHome()

				// When the revives are used up, the game ends through the view model.
				Screen.ReviveCountExceed -> viewModel.onGameOver()

				else -> {
					// nothing
				}
			}
		}
	}

	private fun showSongLoading(songInfo: SongInfoModel, gameName: String, gameIcon: String) =
		mainNavigationGraphController.showGameLoading(songInfo, gameName, gameIcon)

	/**
	 * Reads the current state value rather than the emitted one; a missing version or icon becomes
	 * an empty string.
	 */
	private fun showTapToPlay() = viewModel.state.value.let {
		mainNavigationGraphController.showTapToPlay(viewModel.isCustomPause(), it.gameVersion ?: "", it.gameIconUrl ?: "")
	}

	/**
	 * The pause button is hidden before the home UI opens, so it stays out of sight until a later
	 * state shows it again.
	 */
	private fun hidePauseAndOpenFlutter() {
		activityMainBinding.pauseButton.isVisible = false
		GosFlutterActivity.start(this)
	}

	private fun openFlutterPopup(location: String) = GosFlutterActivity.startWithPopup(this, location)

	// VIP users get the plain revive; others are offered an ad when one may be shown.
	private fun showRevivePrompt() = viewModel.state.value.let {
		mainNavigationGraphController.showRevive(it.reviveCount, it.isVipUser, viewModel.canShowRewardAd())
	}

	/**
	 * The callback treats a null error as a watched ad and continues the game; any error goes to
	 * onAdFailed.
	 */
	private fun showRewardedAdToRevive() = showRewardedThenOf(this, RewardedAdCallback(this) { error ->
		if (error == null) viewModel.updateState(SetContinueGameState()) else viewModel.onAdFailed()
	})

	/**
	 * Every error dialog goes through here. String resources are resolved, a cancel button appears
	 * only when a cancel title is given, and the default cancel action does nothing. All dialogs
	 * share the same Lottie animation, and onDialogShown then notifies the home UI and the view
	 * model.
	 */
	private fun showErrorDialog(
		tag: String,
		title: Int,
		message: Int,
		button: Int,
		buttonFunc: FragmentActivity.() -> Unit,
		cancel: Int? = null,
		cancelFunc: FragmentActivity.() -> Unit = {},
	) {
		MessageDialog.show(
			supportFragmentManager,
			tag,
			title = getString(title),
			content = getString(message),
			mLottieRes = R.raw.ic_lottie_cat_sleeping,
			buttonTitle = getString(button),
			cancelTitle = cancel?.let { getString(it) },
			cancelClickFunc = cancelFunc,
			buttonFunc = buttonFunc,
		)
		onDialogShown(this)
	}

	/**
	 * Keep waiting asks the view model to show loading again, while quit runs ExitGameAction. The
	 * tag is the one GamePlaying dismisses.
	 */
	private fun showGameLoadingTimeout() = showErrorDialog(
		"game_loading_timeout_fragment", R.string.error_loading_timeout_title, R.string.error_loading_timeout_message,
		R.string.keep_waiting, { viewModel.onShowLoading() }, R.string.button_quit, ExitGameAction
	)

	/**
	 * Only one button is shown, so no cancel title is set.
	 */
	private fun showUnlockSongAdError() = showErrorDialog(
		"unlock_song_ad_error", R.string.error_ad_title, R.string.error_ad_message, R.string.button_ok, FinishSongAction
	)

	private fun showAdNotAvailableError() = showErrorDialog(
		"ad_not_available_error", R.string.error_ad_title, R.string.error_ad_message, R.string.button_ok, { viewModel.finish() }
	)

	private fun showGameLoadingFailure() = showErrorDialog(
		"game_loading_failure", R.string.error_game_load_title, R.string.error_game_load_message,
		R.string.button_back, RestartGameAction
	)

	/**
	 * Content and audio load errors share the retry and quit actions and differ only in their
	 * texts.
	 */
	private fun showContentLoadError() = showErrorDialog(
		"content_load_error", R.string.error_content_load_title, R.string.error_content_load_message,
		R.string.button_try_again, ReloadContentAction, R.string.button_quit, FinishSongAction
	)

	private fun showAudioLoadError() = showErrorDialog(
		"audio_load_error", R.string.error_audio_load_title, R.string.error_audio_load_message,
		R.string.button_try_again, ReloadContentAction, R.string.button_quit, FinishSongAction
	)

	/**
	 * The waiting coroutine is launched before the dialog is shown, and the OK button invokes the
	 * dismiss action built here with Unit.
	 */
	private fun showSongNotAvailableError() {
		lifecycleScope.launch { awaitInvalidSongPopupCoroutine(this@MainActivity) }
		val dismiss = InvalidSongPopupDismissAction(this)
		showErrorDialog(
			"song_not_available", R.string.error_song_not_available_title, R.string.error_song_not_available_message,
			R.string.button_ok, { dismiss(Unit) }
		)
	}

	/**
	 * isEnable drives both visibility and clickability. Margins arrive in dp and are converted to
	 * pixels before they are applied to the button's layout params.
	 */
	private fun applyLayoutInsets(pauseButtonUiState: PauseButtonUiState) {
		activityMainBinding.pauseButton.apply {
			isVisible = pauseButtonUiState.isEnable
			isEnabled = pauseButtonUiState.isEnable
			updateLayoutParams<ViewGroup.MarginLayoutParams> {
				topMargin = pauseButtonUiState.marginTop.dpToPx()
				rightMargin = pauseButtonUiState.marginRight.dpToPx()
			}
		}
	}

	/**
	 * If gameData is null, the view and overlay still switch, without passing data to the engine.
	 */
	private fun showLoadedGame() {
		viewModel.state.value.gameData?.let { setGameData(it) }
		showGameView()
		mainNavigationGraphController.showGame()
	}

	private fun handleQuitGame() = viewModel.onQuitGame()

	private fun showCommercialGameEnd(tag: String) = mainNavigationGraphController.showCommercialBreak(tag)

	private fun sendGameResultToFlutter(json: String?) = flutterController.sendGameResult(json ?: "")

	/**
	 * Counts a finished song for the session store, pairing with the start count in songStarted,
	 * and clears the custom pause flag that showTapToPlay reads.
	 */
	private fun resetSession() {
		sessionManager.incrementSongEndSessionCount()
		viewModel.setCustomPause(false)
	}

	private fun showGlobalNavigation() = viewModel.state.value.let {
		mainNavigationGraphController.showGlobalNavigation(it.isVipUser, it.gameIconUrl ?: "")
	}

	/**
	 * The engine revives first; then the game overlay returns and tap to play starts again.
	 */
	private fun continueGame() {
		gameController.revive()
		mainNavigationGraphController.showGame()
		viewModel.onTapToPlayStart()
	}

	private fun showQuitGameDialog() =
		mainNavigationGraphController.showQuitGameDialog(viewModel.state.value.gameName ?: "")

	private fun navigateToHome() {
		flutterController.notifyPopToHome()
		GosFlutterActivity.start(this)
	}

	// QuitGameDialog: "continue" calls onConfirm, "exit" calls onCancel.
	override fun onConfirm() = viewModel.enterGame()

	override fun onCancel() = viewModel.onReturnToHome()

	/**
	 * placement is not used. Once the ad's callback fires, the view model records the close and
	 * then asks for the result screen.
	 */
	override fun showInterstitial(placement: String) = interstitialAd.showWithCallback {
		viewModel.onAdClosed()
		viewModel.onShowResultRequested()
	}

	/**
	 * Engine callbacks that touch views go through runOnUiThread, since views may only be changed
	 * on the main thread and these calls may arrive from another one.
	 */
	override fun hideLoadingScreen() {
		runOnUiThread { mainNavigationGraphController.showGame() }
	}

	override fun showHomeButton() = runOnUiThread { activityMainBinding.homeButton.isVisible = true }

	override fun hideHomeButton() = runOnUiThread { activityMainBinding.homeButton.isVisible = false }

	/**
	 * Each continue-screen request lowers the revive count by one through a state update.
	 */
	override fun showContinueScreen() = viewModel.updateState(DecrementReviveCount())

	/**
	 * Playtime goes to the home UI before the view model leaves for home.
	 */
	override fun quitGame(totalSongPlaytime: Int) {
		flutterController.quitGame(totalSongPlaytime)
		viewModel.onQuitToHome()
	}

	override fun showSubscriptionScreen(callback: (Boolean) -> Unit) =
		flutterController.showSubscriptionPopup(callback, popupSource = "in_game")

	override fun sendReviveInfo(longestStreak: Int, songCompletion: Float) =
		Logger.log("sendReviveInfo: streak $longestStreak, completion $songCompletion")

	/**
	 * The result is held by gameShowResultJob until the view model emits its next state.
	 */
	override fun sendGameResult(gameResult: String) {
		lifecycleScope.launch { gameShowResultJob(gameResult) }
	}

	/**
	 * Both ad calls run in coroutines on lifecycleScope, so they are cancelled along with the
	 * activity.
	 */
	override fun showInterstitialAd(callback: (Throwable?) -> Unit) {
		lifecycleScope.launch { showInterstitialAdCoroutine(this@MainActivity, callback) }
	}

	override fun showRewardedAd(rewardType: String, callback: (Throwable?) -> Unit) {
		lifecycleScope.launch { showRewardedAdCoroutine(this@MainActivity, callback, rewardType) }
	}

	override fun canShowBannerAd(): Boolean = false

	override fun hideBannerAd() = runOnUiThread { activityMainBinding.bannerContainer.isVisible = false }

	override fun setBannerBottomMargin(dp: Float) = Unit

	/**
	 * The session store counts every start, while songStartJob posts song_start at most once until
	 * the next result clears its flag.
	 */
	override fun songStarted(songId: String) {
		sessionManager.incrementSongStartSessionCount()
		lifecycleScope.launch { songStartJob() }
	}

	override fun songPaused(songId: String, songPosition: Float, totalSongPlaytime: Int) = viewModel.onPauseGame()

	override fun songTimePlayed(songId: String) = Logger.log("songTimePlayed: $songId")

	override fun songEnded(songId: String, totalSongPlaytime: Float, speed: Double) = Logger.log("songEnded: $songId")

	override fun engineReady() = Logger.log("engineReady")

	/**
	 * Rounds to a whole number using the default locale, e.g. 59.6 becomes "60".
	 */
	override fun updateFps(fps: Double) = runOnUiThread { activityMainBinding.fpsText.text = "%.0f".format(fps) }

	override fun reportMusicError(log: String) = Logger.warn(log)

	override fun onSessionStart() {
		lifecycleScope.launch { gameSessionStartJob() }
	}

	companion object {
		private const val EXTRA_SUBSCRIPTION_INFO = "subscriptionInfo"
		private const val EXTRA_TAG = "tag"

		/**
		 * REORDER_TO_FRONT brings an existing MainActivity in the task to the front rather than
		 * stacking a new one; the extras then reach onNewIntent.
		 */
		private fun open(activity: Activity, extras: Bundle) = activity.startActivity(
			Intent(activity, MainActivity::class.java).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
		)

		/**
		 * Bundle(extras) copies the caller's bundle, so adding the subscription map leaves the
		 * original unchanged.
		 */
		fun openSongWithBundle(activity: Activity, extras: Bundle, subscriptionInfo: HashMap<String, Any?>) =
			open(activity, Bundle(extras).apply { putSerializable(EXTRA_SUBSCRIPTION_INFO, subscriptionInfo) })

		fun openGame(activity: Activity, gameDataBundle: Bundle, subscriptionInfo: HashMap<String, Any?>) =
			openSongWithBundle(activity, gameDataBundle, subscriptionInfo)

		/**
		 * The game data map travels under the subscription key, so handleIntent passes it on as
		 * subscription info before it reaches the tag branch.
		 */
		fun openGameWithTag(activity: Activity, gameDataMap: HashMap<String, Any?>, tag: String) =
			open(activity, Bundle().apply {
				putSerializable(EXTRA_SUBSCRIPTION_INFO, gameDataMap)
				putString(EXTRA_TAG, tag)
			})

		/**
		 * These accessors let code outside the class reach private members through the companion.
		 */
		fun getViewModelOf(activity: MainActivity) = activity.viewModel

		fun getIronSourceAdManagerOf(activity: MainActivity) = activity.ironSourceAdManager

		fun isAdEligibleOf(activity: MainActivity) = activity.isAdEligible

		fun showInterstitialThenOf(activity: MainActivity, callback: (Throwable?) -> Unit) =
			activity.interstitialAd.showWithCallback(callback)

		/**
		 * Used by showRewardedAdToRevive to play the rewarded ad with its callback.
		 */
		fun showRewardedThenOf(activity: MainActivity, callback: (Throwable?) -> Unit) =
			activity.rewardedAd.showWithCallback(callback)
	}
}
