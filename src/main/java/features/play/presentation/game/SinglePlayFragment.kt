/*
 * Runs one game session: it picks a native or WebView-backed GameSdk, adds it to the view
 * lifecycle, and reacts to the view model's game state, ad, params and network LiveData by showing
 * or hiding the tap-to-play layer, swapping overlay or result child fragments in
 * overlay_container, and pausing or resuming the sdk. Data also flows back from the sdk: a start
 * marks the game started, a finish is tracked and saved through the view model, and opened
 * resources are kept until onDestroy closes them. onCreate asks the view model to load the game
 * before any view exists, and onViewCreated resets the view model flags before attaching
 * observers. Actions from the result screen (restart, buy stamp book, next level) arrive through
 * onRecyclerItemAction.
 */
package features.play.presentation.game

import analytics.tracking.Tracker
import analytics.events.AdWatchedEvent
import analytics.events.GameLoadedEvent
import analytics.events.GameLoadingEvent
import analytics.events.GamePauseEvent
import analytics.events.GameResultEvent
import analytics.events.GameStartedEvent
import analytics.events.ProgressionWinEvent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.common.openSubscription
import app.core.subscription.SubscriptionRepository
import app.subscription.hideLoading as stopProgress
import app.subscription.showLoading as showProgress
import app.util.launchTask
import app.util.logError as handleException
import com.innovation.gameofsongs.R
import core.gameBuild
import core.gameId
import core.gameName
import core.recycler.RecyclerItemAction
import core.recycler.RecyclerItemActionListener
import core.songId
import core.songName
import core.source
import dagger.hilt.android.AndroidEntryPoint
import features.common.gotoBuyStampBook
import features.common.unlockLevel
import features.data.model.GameInfo
import features.data.model.ProgressionItem
import features.play.databinding.FragmentSinglePlayBinding
import features.play.presentation.overlay.GameOverlayFragment
import features.play.presentation.overlay.OverlayType
import features.result.presentation.GameResultFragment
import features.subscription.presentation.component.FreeTrialButton
import gamesdk.GameEvent
import gamesdk.GameSdk
import gamesdk.model.GameRequest
import gamesdk.model.GameResource
import gamesdk.model.GameResult
import gamesdk.nativegame.NativeGameViewModel
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.internal.closeQuietly
import shared.game.network.NetworkStateListener
import shared.game.showErrorInGame
import task.CoroutineTask
import ui.live.event.LiveEvent
import util.lifecycleScope as viewScope
import util.setOnClick

/**
 * Child fragments and network monitoring call back into this fragment through the three listener
 * interfaces; each callback reads gameSdk, which is only set once a view has been created.
 */
@AndroidEntryPoint(BaseGameFragment::class)
class SinglePlayFragment :
    Hilt_SinglePlayFragment(R.layout.fragment_single_play),
    GameOverlayFragment.Listener,
    NetworkStateListener,
    RecyclerItemActionListener {

    companion object {
        const val ZERO_VALUE = 0
    }

    @Inject lateinit var tracking: Tracker
    @Inject override lateinit var subscriptionRepo: SubscriptionRepository
    /**
     * Set in onViewCreated; callbacks that can run without a view use a null check, and Restart
     * falls back to popping the back stack when it is null.
     */
    var gameSdk: GameSdk? = null

    /**
     * Parsed from the arguments bundle on first access; requireArguments throws if the fragment
     * was created without one.
     */
    val argsLazy: Lazy<SinglePlayFragmentArgs> = lazy {
        SinglePlayFragmentArgs.fromBundle(requireArguments())
    }
    val args: SinglePlayFragmentArgs
        get() = argsLazy.value

    /**
     * Holds every resource the sdk reports as opened, so onDestroy can close them; being a set, an
     * equal request/resource pair is stored only once, and it lives as long as the fragment, not
     * the view.
     */
    val openSessionsLazy: Lazy<MutableSet<Pair<GameRequest, GameResource>>> = lazy { mutableSetOf() }
    val openSessions: MutableSet<Pair<GameRequest, GameResource>> by openSessionsLazy

    /**
     * Scoped to the activity, so the native game model outlives this fragment; that is why
     * onDestroy explicitly calls setRunning(false).
     */
    val nativeGameSdkLazy: Lazy<NativeGameViewModel> = activityViewModels()
    override val nativeGameSdk: NativeGameViewModel by nativeGameSdkLazy

    val viewModelLazy: Lazy<SinglePlayViewModel> = viewModels()
    override val viewModel: SinglePlayViewModel by viewModelLazy

    @Suppress("LongMethod", "ComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This static call applies to every WebView in the process, not only the one created
        // below.
        WebView.setWebContentsDebuggingEnabled(false)
        val ui = FragmentSinglePlayBinding.bind(view)

        // Native games reuse the shared activity model; any other game gets a fresh WebView
        // wrapped in GameWebViewSdk.
        val sdk: GameSdk = if (viewModel.isNativeGame(args.gameId)) {
            nativeGameSdk
        } else {
            GameWebViewSdk(
                WebView(requireContext())
                    .also {
                        // Index 0 puts the WebView first in the FrameLayout's child order, so it
                        // draws beneath the tap-to-play and overlay views.
                        ui.container.addView(
                            it,
                            0,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        )
                    }
            )
        }

        // Only lifecycle-aware sdks are registered, against the view lifecycle, so they follow
        // view creation and destruction rather than the fragment's.
        if (sdk is LifecycleObserver) {
            viewLifecycleOwner.lifecycle.addObserver(sdk)
        }

        gameSdk = sdk

        // Flags are reset on every new view so observers never see state left over from an earlier
        // view of the same fragment.
        viewModel.apply {
            gameLoaded.value = false
            paramsApplied.value = false
            gameStarted.value = false
            gameFinished.value = false
        }

        viewModel.gameState.observe(
            viewLifecycleOwner,
            { state ->
                if (state == null) {
                    // A null state is treated like the start of loading but without adding an
                    // overlay; the sdk is still paused below.
                    ui.tapToPlayLayout.visibility = View.GONE
                    tracking.track(GameLoadingEvent(true))
                } else {
                    when (state) {
                        GameState.LOADING -> {
                            tracking.track(GameLoadingEvent(true))
                            ui.tapToPlayLayout.visibility = View.GONE
                            // refreshOverlay only adds an overlay when none exists, so an already
                            // shown overlay keeps its original type.
                            refreshOverlay(OverlayType.Loading)
                        }
                        GameState.CONTENT -> {
                            tracking.track(GameLoadingEvent(false))
                            ui.tapToPlayLayout.visibility = View.VISIBLE
                            // The overlay is looked up by tag first and then by container id,
                            // matching how refreshOverlay finds it.
                            val overlayManager = childFragmentManager
                            (overlayManager.findFragmentByTag("GAME_OVERLAY") as? GameOverlayFragment
                                ?: overlayManager.findFragmentById(R.id.overlay_container) as? GameOverlayFragment)
                                ?.let {
                                    overlayManager.beginTransaction().remove(it).commit()
                                }
                            (childFragmentManager.findFragmentById(R.id.overlay_container) as? GameResultFragment)
                                ?.let {
                                    childFragmentManager.beginTransaction().remove(it).commit()
                                }
                            // CONTENT unpauses and returns early, which skips the setPaused(true)
                            // at the end of this observer.
                            sdk.setPaused(false)
                            return@observe
                        }
                        GameState.GAME_OVER -> {
                            tracking.track(GameLoadingEvent(true))
                            ui.tapToPlayLayout.visibility = View.GONE
                            refreshOverlay(OverlayType.GameOver)
                        }
                        GameState.DIALOG -> {
                            ui.tapToPlayLayout.visibility = View.GONE
                            // Missing, null or non-Int values in stateArgs fall back to 0, so a
                            // dialog without arguments shows a loss with score 0.
                            val starPlus: Int = viewModel.stateArgs?.get("starPlus") as? Int ?: 0
                            val score: Int = viewModel.stateArgs?.get("score") as? Int ?: 0

                            // Three stars or more count as a win: starPlus 2 gives isWin false, so
                            // no score is submitted and the result screen opens with IS_WIN false.
                            val isWin = starPlus >= 3
                            if (isWin) {
                                viewScope(this@SinglePlayFragment).launch(Dispatchers.IO) {
                                    viewModel.submitScore(score)
                                }
                                if (viewModel.isProgressionGame) {
                                    tracking.track(
                                        ProgressionWinEvent(
                                            args.progressionLevel,
                                            args.gameId,
                                            viewModel.lastScore,
                                            viewModel.sessionId,
                                            args.gameUrl
                                        )
                                    )
                                }
                            }
                            val progressId: Int = args.progressionLevel
                            // replace drops whatever overlay is in the container, so the result
                            // screen takes the loading or game-over overlay's place.
                            childFragmentManager.beginTransaction().replace(
                                R.id.overlay_container,
                                GameResultFragment().apply {
                                    arguments = Bundle().apply {
                                        putBoolean("IS_WIN", isWin)
                                        putInt("SCORE", score)
                                        putInt("PROGRESSION_LEVEL", progressId)
                                    }
                                }
                            ).commit()
                        }
                        else -> return@observe
                    }
                    // Reached for null, LOADING, GAME_OVER and DIALOG; CONTENT and any other state
                    // return before this line.
                    sdk.setPaused(true)
                }
            }
        )

        viewModel.adEvents.observe(
            viewLifecycleOwner,
            { event ->
                if (event == AdEvent.Closed) {
                    // Only a closed ad resumes the game; the other events leave resuming to the
                    // sdk callbacks below.
                    sdk.resume()
                } else if (event == AdEvent.Rewarded) {
                    tracking.track(
                        AdWatchedEvent(
                            viewModel.sessionId,
                            args.gameId,
                            args.gameVersion,
                            args.gameUrl,
                            args.entryPoint ?: "Start",
                            "video_ads",
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            viewModel.isPremiumUser,
                            args.progressionLevel
                        )
                    )
                    // The reward is tracked first and then passed to the game, so the analytics
                    // event is recorded even if onRewarded fails.
                    sdk.onRewarded()
                } else if (event == AdEvent.LoadError) {
                    showErrorInGame(false)
                } else if (event is AdEvent.Message) {
                    event.message?.let { message ->
                        Toast.makeText(
                            requireContext(),
                            message, Toast.LENGTH_SHORT
                        ).show()
                    }
                    // onAdFailed runs for every Message event, whether or not a message text was
                    // present to toast.
                    sdk.onAdFailed()
                }
            }
        )

        viewModel.gameParams.observe(
            viewLifecycleOwner,
            { params ->
                sdk.applyParams(params)
                // The flag is set only after applyParams returns, so anything watching
                // paramsApplied sees params already in the sdk.
                viewModel.paramsApplied.value = true
            }
        )

        viewModel.networkAvailable.observe(
            viewLifecycleOwner,
            { isNetworkEnable ->
                if (!isNetworkEnable) {
                    // Only a loss of network triggers offline loading; it goes through the gameSdk
                    // field with the game, version and song from the args.
                    gameSdk?.loadOffline(
                        args.gameId,
                        args.gameVersion,
                        args.songId
                    )
                }
            }
        )

        sdk.load()
        // The entry point defaults to "Start" here and in the other analytics events when the args
        // carry none.
        sdk.setOnLoadedListener {
            tracking.track(
                GameLoadedEvent(
                    viewModel.sessionId,
                    args.gameId,
                    args.gameVersion,
                    args.gameUrl,
                    args.playlistId,
                    args.songId,
                    args.entryPoint ?: "Start",
                    viewModel.isPremiumUser,
                    args.progressionLevel
                )
            )
        }

        sdk.events.observe(
            viewLifecycleOwner,
            { event ->
                when (event) {
                    GameEvent.Started -> markGameStarted()
                    GameEvent.WaitingForTap -> ui.gameTapToPlay.visibility = View.VISIBLE
                    is GameEvent.Finished -> navigateToResult(event.result)
                    is GameEvent.ResourceOpened -> {
                        // Each opened resource is remembered so it can be closed in onDestroy even
                        // if the game never closes it.
                        openSessions += Pair(event.request, event.resource)
                        // Drop already closed resources every 10 opened ones
                        if (openSessions.size % 10 == 0) {
                            // filter copies the matches into a new list first, so removing from
                            // the set while iterating is allowed; for example, with 3 closed
                            // entries at size 10 the set drops to 7 and is pruned again when it
                            // next reaches a multiple of 10.
                            openSessions.filter { it.second.isClosed }.forEach {
                                openSessions -= it
                            }
                            openSessions.size
                        }
                    }
                    is GameEvent.Error -> {
                        // The error is logged and then shown in the game with true, unlike the ad
                        // load error, which passes false.
                        handleException(event.throwable)
                        showErrorInGame(true)
                    }
                    else -> {}
                }
            }
        )

        // Hiding the button before start stops a second tap from starting the game twice.
        setOnClick(ui.gameTapToPlay) {
            ui.gameTapToPlay.visibility = View.GONE
            sdk.start()
        }

        // Debug cheat: "win game" button in the activity's cheat layout
        activity?.findViewById<View>(R.id.cheat_layout)?.let { cheatLayout ->
            val btnWinGame = cheatLayout.findViewById<View>(R.id.cheat_win_game_btn)
            // The click is relayed through a LiveEvent observed with the view lifecycle, so
            // cheatWin only runs while the view is alive; the button exists only when the activity
            // has a cheat layout.
            val clicks = LiveEvent<Unit>()
            setOnClick(btnWinGame.apply { visibility = View.VISIBLE }) { clicks.value = Unit }
            clicks.observe(viewLifecycleOwner, Observer { viewModel.cheatWin() })
        }
    }

    /**
     * Loading starts here, not in onViewCreated, so it runs once per fragment instance and not
     * again when the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadGame(requireContext(), args)
    }

    override fun onDestroy() {
        // closeQuietly ignores ordinary close failures, so one failing resource does not stop the
        // rest; runtime exceptions still propagate.
        openSessions.forEach {
            it.second.closeQuietly()
        }
        openSessions.clear()
        // Needed because the native model is activity-scoped and would otherwise keep running
        // after this fragment is gone.
        nativeGameSdk.setRunning(false)
        super.onDestroy()
    }

    override fun onFreeTrialAction(event: FreeTrialButton.Action) {
        // Only the subscription action is handled; every other free-trial action is ignored.
        when (event) {
            FreeTrialButton.Action.OpenSubscriptionScreen ->
                openSubscription(findNavController(), requireContext())
            else -> {}
        }
    }

    override fun onPause() {
        tracking.track(GamePauseEvent(true))
        // backPressedCallback comes from the base class; disabling it on pause stops it handling
        // back presses while the fragment is not in front.
        backPressedCallback.isEnabled = false
        super.onPause()
    }

    override fun onResume() {
        tracking.track(GamePauseEvent(false))
        super.onResume()
    }

    override fun onRecyclerItemAction(action: RecyclerItemAction) {
        when (action) {
            // Restart clears the started, finished and paused flags before calling restart so
            // observers see a fresh session; without an sdk it leaves the screen.
            RecyclerItemAction.Restart ->
                gameSdk?.also {
                    viewModel.apply {
                        gameStarted.value = false
                        gameFinished.value = false
                        gamePaused.value = false
                        it.restart()
                    }
                } ?: findNavController().popBackStack()

            RecyclerItemAction.BuyStampBook -> {
                // Buying needs stateArgs to describe the purchase; without them the fragment
                // simply pops back.
                viewModel.stateArgs?.also {
                    findNavController().gotoBuyStampBook(
                        requireContext(), it, args.navigationSource, viewModel.sessionId
                    )
                } ?: findNavController().popBackStack()
            }

            // The next progression level is loaded with a progress indicator; navigation happens
            // only when the level item, game name and version are all present, otherwise the
            // progress is hidden and the user stays on the result screen.
            RecyclerItemAction.NextLevel -> (viewScope(this).launchTask(EmptyCoroutineContext) {
                showProgress()
                val progression = viewModel.loadNextProgression()
                val levelItem: ProgressionItem? = progression?.first
                val gameInfo: GameInfo? = progression?.second
                val name: String? = gameInfo?.gameName
                val build: Int? = gameInfo?.version

                if (levelItem != null &&
                    name != null &&
                    build != null
                ) {
                    findNavController().unlockLevel(
                        requireContext(), args.navigationSource
                    ) {
                        gameName(name)
                        gameBuild(build)
                        gameId(levelItem.gameId)
                        songId(levelItem.songId)
                        songName(levelItem.songName.orEmpty())
                        source("progression")
                        appendQueryParameter("progressionLevel", levelItem.level.toString())
                    }
                }
                stopProgress()
            } as CoroutineTask).onError {
                handleException(it)
                stopProgress()
            }

            else -> {}
        }
    }

    /**
     * Adds an overlay of the given type only when neither the tagged nor the container overlay
     * exists; the tag lets the CONTENT branch find and remove it.
     */
    private fun refreshOverlay(type: OverlayType) {
        val overlay = childFragmentManager.findFragmentByTag("GAME_OVERLAY") as? GameOverlayFragment
            ?: childFragmentManager.findFragmentById(R.id.overlay_container) as? GameOverlayFragment
        if (overlay == null) {
            val fragment = GameOverlayFragment()
            fragment.arguments = Bundle().apply {
                putString("TYPE", type.toString())
            }
            childFragmentManager.beginTransaction()
                .replace(R.id.overlay_container, fragment, "GAME_OVERLAY")
                .commit()
        }
    }

    /**
     * Tracks the result, stores the score and saves it through the view model; the rule below
     * reports "lose" only when both percent is under 100 and stars are under 3, so percent 80 with
     * 3 stars or percent 100 with 0 stars both count as "win".
     */
    private fun navigateToResult(result: GameResult) {
        tracking.track(
            GameResultEvent(
                viewModel.sessionId,
                args.gameId,
                args.gameVersion,
                args.gameUrl,
                if (result.percent < 100 && result.stars < 3) "lose" else "win",
                result.details,
                result.score,
                result.percent,
                null,
                null,
                args.songId,
                args.entryPoint ?: "Start",
                viewModel.isPremiumUser,
                args.progressionLevel
            )
        )
        // Stored before saving so a later DIALOG state can include it in the progression win
        // event.
        viewModel.lastScore = result.score
        (lifecycleScope.launchTask(EmptyCoroutineContext) {
            viewModel.saveResult(result)
        } as CoroutineTask).onError {
            handleException(it)
            stopProgress()
        }
    }

    /**
     * Every Started event is tracked, but the flag is written only on the first change to true, so
     * its observers are not notified again for repeated starts.
     */
    private fun markGameStarted() {
        tracking.track(GameStartedEvent)
        viewModel.gameStarted.let { live ->
            if (live.value != true) {
                live.value = true
            }
        }
    }

    /**
     * Data plus Wi-Fi restarts the game; mobile data alone reloads any pending args once; no data
     * leaves the screen; nothing happens while no sdk exists.
     */
    override fun onNetworkStateChanged(isDataEnable: Boolean, isWifiEnable: Boolean) {
        gameSdk?.let { sdk ->
            if (isDataEnable) {
                if (isWifiEnable) {
                    sdk.restart()
                } else {
                    viewModel.pendingArgs?.let { pending ->
                        viewModel.pendingArgs = null
                        viewModel.loadGame(requireContext(), pending)
                    }
                }
            } else {
                findNavController().popBackStack()
            }
        }
    }
}
