/*
 * Hosts the Flutter UI in an Android activity that reuses a cached engine and routes Flutter
 * method calls into native game downloads, song and video lookups, ads and subscription flows. A
 * lazily built FlutterMethodCallHandler is given to FlutterBridge in configFlutterController, so
 * each Flutter call runs one of its lambdas, which mostly delegate to GosFlutterViewModel, the ad
 * manager or the session store. collectState watches the view model's uiState and reacts to
 * navigation events by opening MainActivity, notifying Flutter or showing a download error dialog,
 * then resetting the model. onCreate wires state collection, the bridge and EventBus middleware
 * before it handles intent extras, and onDestroy resets EventBus and disposes both ads.
 */
package com.welvolia.gameofsongs.ui.flutter

import ads.Ad
import ads.FullAdsEvent
import ads.VideoAdsEvent
import app.events.EventBus
import app.events.plusPairs
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import appstate.ActivityHolder
import com.welvolia.gameofsongs.ui.MainActivity
import com.innovation.gameofsongs.R
import dialog.MessageDialog
import events.GameDownloadEvent
import analytics.copy
import app.flutter.FlutterBridge
import app.flutter.FlutterMethodCallHandler
import app.flutter.NavigationEvent
import app.flutter.getEngineId
import app.flutter.getFlutterEngine
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.song2.FileManager
import app.song2.SessionStore
import app.song2.SongManager
import app.song2.TokenManager
import app.ads.AdManager
import middleware.AnalyticsMiddleware
import app.gameflow.getNetworkStatus
import game.analytics.MiddlewareFactory
import app.util.isDebug
import app.util.setEdgeToEdge
import app.util.showNoInternetConnectionDialog

/**
 * Hilt supplies the injected fields. The ads and the ad manager sit behind Providers wrapped in
 * lazy properties, so Provider.get() runs only on the first access to each.
 */
class GosFlutterActivity : Hilt_GosFlutterActivity() {

    /**
     * Both starters set FLAG_ACTIVITY_REORDER_TO_FRONT, so an instance already in the task is
     * brought forward and gets the intent in onNewIntent rather than a second instance being
     * created.
     */
    companion object LAUNCHER {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, GosFlutterActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            })
        }

        /**
         * The tag travels under the "show_subscription_popup" extra, which is the only key
         * handleReceivedIntent acts on.
         */
        fun startWithPopup(activity: Activity, popupTag: String) {
            activity.startActivity(Intent(activity, GosFlutterActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("show_subscription_popup", popupTag)
            })
        }

        /**
         * Process-wide value shared by every instance. In this file only showRewardedAd assigns it
         * ("song_unlock"), and the ad analytics middleware copies it into the "reward" param of
         * each VideoAdsEvent, so later video events carry whatever value was set last.
         */
        var lastSource: String = ""
    }

    private val viewModel: GosFlutterViewModel by viewModels()

    @Inject
    lateinit var coroutineScope: CoroutineScope

    @Inject
    lateinit var flutterController: FlutterBridge

    @Inject
    lateinit var fileManagerProvider: Provider<FileManager>

    @Inject
    lateinit var ironSourceAdManagerProvider: Provider<AdManager>

    @Inject
    @InterstitialAd
    lateinit var interstitialAdProvider: Provider<Ad>

    @Inject
    lateinit var tokenManagerProvider: Provider<TokenManager>

    @Inject
    lateinit var songManagerProvider: Provider<SongManager>

    @Inject
    @RewardedAd
    lateinit var rewardedAdProvider: Provider<Ad>

    /**
     * Created on first access. It is loaded in loadAdIfNeeded, shown through onRewardedAdResult
     * and disposed in onDestroy.
     */
    private val rewardedAd by lazy { rewardedAdProvider.get() }

    @Inject
    lateinit var sessionManager: SessionStore

    private val interstitialAd: Ad by lazy { interstitialAdProvider.get() }
    private val ironSourceAdManager: AdManager by lazy { ironSourceAdManagerProvider.get() }

    private val flutterMethodCallHandler by lazy {
        // Both game-selection callbacks pass (adPacing, intervalAdsPlaytime) to setAdPacing. noSongListGame
        // stores the game data before a quick-start download, while selectGame starts a normal
        // download first and stores the data after.
        FlutterMethodCallHandler(
            coroutineScope = coroutineScope,
            tokenManagerProvider = tokenManagerProvider,
            selectNoSongListGame = { gameId, isV3, gameUrl, gameName, gameVersion, gameConfig, gameIconUrl, intervalAdsPlaytime, adPacing ->
                val gameDataBundle = bundleOf(
                    "gameId" to gameId,
                    "isV3" to isV3,
                    "gameUrl" to gameUrl,
                    "gameName" to gameName,
                    "gameVersion" to gameVersion,
                    "gameConfig" to gameConfig,
                    "gameIconUrl" to gameIconUrl
                )
                Logger.debug("noSongListGame selected")
                ironSourceAdManager.setAdPacing(adPacing, intervalAdsPlaytime)
                viewModel.setGameData(gameDataBundle)
                viewModel.downloadGame(gameId = gameId, gameUrl = gameUrl, isNoSongList = true)
            },
            selectGame = { gameId, isV3, gameUrl, gameName, gameVersion, gameConfig, gameIconUrl, intervalAdsPlaytime, adPacing ->
                val gameDataBundle = bundleOf(
                    "gameId" to gameId,
                    "isV3" to isV3,
                    "gameUrl" to gameUrl,
                    "gameName" to gameName,
                    "gameVersion" to gameVersion,
                    "gameConfig" to gameConfig,
                    "gameIconUrl" to gameIconUrl
                )
                ironSourceAdManager.setAdPacing(adPacing, intervalAdsPlaytime)
                viewModel.downloadGame(gameId = gameId, gameUrl = gameUrl, isNoSongList = false)
                viewModel.setGameData(gameDataBundle)
            },
            selectSong = { songId, songInfoModel, isPlayV3 ->
                sessionManager.isOnboardingFlow = isPlayV3
                val gameDataBundle = bundleOf(
                    "songId" to songId,
                    "songInfo" to songInfoModel
                )
                lifecycleScope.launch {
                    // take(1).first() reads the current state once without keeping a collector.
                    // The nullable access below allows for a missing state.
                    val lastState = viewModel.uiState.take(1).first()
                    // merge two bundle
                    val combinedBundle = bundleOf()
                    // The song keys go in first and the stored game keys second, so a key present
                    // in both ends up with the game-data value. The result holds songId and
                    // songInfo alongside the gameId, gameUrl and other keys saved by setGameData.
                    combinedBundle.putAll(gameDataBundle)
                    combinedBundle.putAll(lastState?.gameDataBundle)
                    // Subscription info is fetched again for each song selection and cached in the
                    // view model before MainActivity opens with the merged extras.
                    fetchSubscriptionInfo { subscriptionInfo ->
                        MainActivity.openSongWithBundle(
                            activity = this@GosFlutterActivity,
                            extras = combinedBundle,
                            subscriptionInfo = subscriptionInfo as HashMap<String, Any?>
                        )
                    }
                }
            },
            showRewardedAd = { onSuccess, onError ->
                LAUNCHER.lastSource = "song_unlock"
                onRewardedAdResult { error ->
                    if (error == null) {
                        // A null error from showWithCallback counts as success. Any non-null
                        // throwable goes to onError, and Flutter gets no error detail either way.
                        onSuccess()
                    } else {
                        onError()
                    }
                }
            },
            navigateToHome = {

            },
            initFirebaseSuccess = {

            },
            preLoadSongs = { ids, gameId ->
                viewModel.onPreLoadSongRequested(ids, gameId)
            },
            isSongsLoaded = { ids, callback ->
                val result = viewModel.areSongsAvailable(ids)
                callback(result)
            },
            getSongBytes = { id, callback ->
                lifecycleScope.launchWhenStarted {
                    // launchWhenStarted suspends the block while the activity is below STARTED, so
                    // a request made while it is stopped is answered only after the activity
                    // starts again.
                    val bytes = songManagerProvider.get().getSongBytes(id)
                    callback(bytes)
                }
            },
            getLocalVideoPath = { url, callback ->
                lifecycleScope.launchWhenStarted {
                    // A failed fetch is logged and replaced by an empty path, so the callback
                    // still runs and Flutter gets "" instead of an error.
                    val filePath = try {
                        val file = fileManagerProvider.get().fetch(url)
                        file.absolutePath
                    } catch (ex: Exception) {
                        Logger.error(ex)
                        ""
                    }
                    callback(filePath)
                }
            },
            preLoadVideos = { urls ->
                lifecycleScope.launchWhenStarted {
                    // Each URL gets its own child coroutine, so fetches run concurrently. Every
                    // fetch catches its own exception, so one failure does not cancel its
                    // siblings. The fetched files are discarded here.
                    urls.forEach { url ->
                        launch {
                            try {
                                fileManagerProvider.get().fetch(url)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                Logger.error(ex)
                            }
                        }
                    }
                }
            },
            saveDefaultAdUrl = { gameId ->
                sessionManager.defaultAdUrl = gameId ?: ""
            },
            notifyAppOpen = {},
            notifyAppOpenFailed = {
                showNoInternetConnectionDialog {
                    // The dialog's retry action asks the bridge to reload its data.
                    flutterController.reInitData()
                }
            },
            notifySwitchGameDialogShowed = {
                sessionManager.enableSwitchGameDialog()
            },
            launchTestSuite = {
                ironSourceAdManager.launchTestSuite(this@GosFlutterActivity)
            },
            setupAdsData = { intervalRwFs, intervalFsFs, firstSessionFsIfMe ->
                ironSourceAdManager.setAdsData(intervalRwFs, intervalFsFs, firstSessionFsIfMe)
            },
            initIronSourceManager = { userId ->
                loadAdIfNeeded(appsflyerId = userId)
            },
            setupAdQualityUserId = { id ->
                ironSourceAdManager.setUserId(id)
            },
            notifySplashMiniAppFinish = {
                viewModel.finishSplash()
            }
        )
    }


    /**
     * A null intent or an intent without extras does nothing. Extra keys other than
     * "show_subscription_popup" are ignored, and a missing tag value becomes an empty string.
     */
    private fun handleReceivedIntent(intent: Intent?) {
        Logger.debug("handleReceivedIntent() called")
        intent?.run {
            for (key in extras?.keySet() ?: emptySet()) {
                when (key) {
                    "show_subscription_popup" -> {
                        val popupTag = getExtras()?.getString("show_subscription_popup") ?: ""
                        // The popup's Boolean result is not checked. Whatever it reports,
                        // subscription info is fetched and MainActivity opens the game with the
                        // same tag.
                        showSubscriptionPopup(popupTag) {
                            fetchSubscriptionInfo { subscriptionInfo ->
                                MainActivity.openGameWithTag(
                                    activity = this@GosFlutterActivity,
                                    gameDataMap = subscriptionInfo as HashMap<String, Any?>,
                                    tag = popupTag)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Flutter's initIronSourceManager call reaches this method, and the isInitialized guard turns
     * a call after initialization into a no-op.
     */
    private fun loadAdIfNeeded(appsflyerId: String) {
        if (ironSourceAdManager.isInitialized)
            return

        lifecycleScope.launch {
            // initialize runs on the IO dispatcher. Resume and loads go back to the lifecycle
            // scope's dispatcher only after it returns.
            withContext(Dispatchers.IO) {
                val startTime = System.currentTimeMillis()
                ironSourceAdManager.initialize(this@GosFlutterActivity, appsflyerId)
                Logger.debug(" ==> init ad successfully [${System.currentTimeMillis() - startTime}]ms")
            }

            // onResume may have called resumeAds before initialization finished, so resume is
            // repeated here, but only if the activity is still in the foreground.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                ironSourceAdManager.resumeAds(this@GosFlutterActivity)
            }

            // Both ads start loading only after initialize has returned.
            interstitialAd.load()
            rewardedAd.load()
        }

    }


    /**
     * Fetches the subscription info through the Flutter controller and stores it in the view model.
     */
    private fun fetchSubscriptionInfo(callback: (Map<String, Any?>) -> Unit) {
        // The result map is cast to HashMap by every caller in this file before it is passed to
        // MainActivity.
        flutterController.getSubscriptionInfo() { result ->
            viewModel.updateSubscriptionInfo(result)
            callback(result)
        }
    }

    /**
     * Converts the rewarded ad's callback into a single nullable-error callback used by
     * showRewardedAd.
     */
    private fun onRewardedAdResult(callback: (Throwable?) -> Unit) {
        rewardedAd.showWithCallback { error -> callback(error) }
    }

    /**
     * Returning false keeps the cached engine alive when this activity is destroyed, so a later
     * instance reattaches to the same engine through getCachedEngineId.
     */
    override fun shouldDestroyEngineWithHost(): Boolean = false


    /**
     * The tag is forwarded as the popup source, and the callback receives the popup's Boolean
     * result.
     */
    fun showSubscriptionPopup(tag: String, callback: (Boolean) -> Unit) {
        flutterController.showSubscriptionPopup(callback, popupSource = tag)
    }

    /**
     * GameDownloadEvent.Failed goes to the EventBus before the dialog opens, so listeners and
     * middleware see the failure even if the dialog is dismissed.
     */
    private fun showDownloadErrorDialog() {
        EventBus.post(GameDownloadEvent.Failed)

        val title: String = getString(R.string.error_game_download_title)
        val buttonTitle = getString(R.string.keep_waiting)
        val cancelBtn = getString(R.string.get_back_later)
        val content: String = getString(R.string.error_game_download_message)

        MessageDialog.show(
            supportFragmentManager,
            "game_downloaded_error",
            title = title,
            content = content,
            mLottieRes = R.raw.ic_lottie_cat_sleeping,
            buttonTitle = buttonTitle,
            cancelTitle = cancelBtn,
            canceledTouchOutside = true,
            cancelClickFunc = {
                (this as? GosFlutterActivity)?.viewModel?.reset()
            },
            buttonFunc = {
                (this as? GosFlutterActivity)?.flutterController?.notifyPopToHome()
            },
        )

    }

    /**
     * repeatOnLifecycle(CREATED) restarts collection whenever the lifecycle comes back to CREATED.
     * distinctUntilChangedBy on appState means state updates that keep the same appState, such as
     * new game data, do not run the branches again.
     */
    fun collectState() = lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.uiState.distinctUntilChangedBy { it.appState }.collect { state ->
                Logger.debug("=> update GosFlutterActivity state: ${state.appState}")
                when (state.appState) {
                    NavigationEvent.SplashMiniAppFinish -> {
                        // Only the quick-start path sets isNoSongList. There setGameData ran
                        // before the download, so gameDataBundle is already filled when the splash
                        // ends.
                        if (state.isNoSongList) {
                            fetchSubscriptionInfo { subscriptionInfo ->
                                MainActivity.openGame(
                                    activity = this@GosFlutterActivity,
                                    gameDataBundle = state.gameDataBundle,
                                    subscriptionInfo = subscriptionInfo as HashMap<String, Any?>,
                                )
                            }
                        }
                    }

                    // Flutter is told that preloading succeeded, and the model is reset
                    // afterwards.
                    NavigationEvent.DownloadGameSuccess -> {
                        flutterController.notifyPreloadSuccess()
                        viewModel.reset()
                    }

                    // Shows the error dialog and then resets the model. The dialog's cancel action
                    // resets it again later.
                    NavigationEvent.DownloadGameFail -> {
                        showDownloadErrorDialog()
                        viewModel.reset()
                    }

                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Middleware is added in order: the debug logger first, then the ad-event enrichment, then
     * AnalyticsMiddleware, then the factory's list. The Flutter bridge is added as a listener.
     */
    fun configureAnalytics() {
        val eventBus = EventBus
        eventBus.addListener(flutterController)
        if (isDebug()) {
            eventBus.addMiddleware { event, chain ->
                Logger.debug("Analytics.send(${event.name},${event.params})")
                chain(event)
            }
        }
        // Returning from the middleware without calling chain drops a VideoAdsEvent or
        // FullAdsEvent while the ad manager is not initialized. Video events gain "connection" and
        // "reward", full-screen events gain only "connection", and every other event passes
        // through unchanged.
        eventBus.addMiddleware { event, chain ->
            val newEvent = when (event) {
                is VideoAdsEvent -> {
                    if (ironSourceAdManager.isInitialized) {
                        event.copy(
                            params = event.params.plusPairs(
                                "connection" to getNetworkStatus(),
                                "reward" to lastSource,
                            )
                        )
                    } else {
                        return@addMiddleware
                    }
                }

                is FullAdsEvent -> {
                    if (ironSourceAdManager.isInitialized) {
                        event.copy(
                            params = event.params.plusPairs(
                                "connection" to getNetworkStatus()
                            )
                        )
                    } else {
                        return@addMiddleware
                    }
                }

                else -> event
            }
            chain(newEvent)
        }
        eventBus.addMiddleware(AnalyticsMiddleware())
        eventBus.addMiddlewares(MiddlewareFactory.createMiddlewares())
    }

    /**
     * configure flutter events listeners.
     */
    fun configFlutterController() {
        Logger.debug("configFlutterController called()")
        // The engine is fetched with the application context, so it is not tied to this activity
        // instance.
        val flutterEngine = getFlutterEngine(applicationContext)

        // This is the first access to the lazy handler, so its callback lambdas are built here.
        // Passing runOnUiThread gives the bridge a way to run work on the main thread.
        flutterController.init(flutterMethodCallHandler, ::runOnUiThread)
        flutterController.registerChannels(flutterEngine)
    }

    /**
     * activity callback
     *
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        // When restoring from saved state, getCachedEngineId() runs before super.onCreate, so getFlutterEngine is
        // called first. Its returned engine id is ignored here.
        if (savedInstanceState != null) {
            getCachedEngineId()
        }
        Logger.debug("onCreate called()")
        super.onCreate(savedInstanceState)
        setEdgeToEdge(this)
        // The bridge and the EventBus are configured before handleReceivedIntent runs, because the
        // popup path calls into flutterController.
        collectState()
        configFlutterController()
        configureAnalytics()
        // A fresh instance started with the popup's extra shows it here; a running one gets it in onNewIntent.
        if (savedInstanceState == null) handleReceivedIntent(intent)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        Logger.debug("configureFlutterEngine called()")
        // Registers the generated plugins on the engine the embedding passes in.
        GeneratedPluginRegistrant.registerWith(flutterEngine)
    }

    /**
     * getFlutterEngine is called for its side effect and its result is discarded, then the id from
     * getEngineId is returned as the cache key.
     */
    override fun getCachedEngineId(): String {
        val engineId = getEngineId()
        getFlutterEngine(applicationContext)
        return engineId
    }

    override fun onDestroy() {
        Logger.debug("onDestroy called()")
        // EventBus is a global object that configureAnalytics adds to on each onCreate. It is
        // reset here before both ad instances are disposed.
        EventBus.reset()
        rewardedAd.dispose()
        interstitialAd.dispose()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        Logger.debug("onNewIntent called()")
        super.onNewIntent(intent)
        handleReceivedIntent(intent)
    }

    override fun onPause() {
        Logger.debug("onPause called()")
        // Flutter is told the app went to the background and ads are paused before super.onPause.
        // onResume reverses both steps.
        flutterController.notifyBackground()
        ironSourceAdManager.pauseAds(this@GosFlutterActivity)
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        Logger.debug("onRestart called()")
    }

    override fun onResume() {
        Logger.debug("onResume called()")
        flutterController.notifyForeground()
        ironSourceAdManager.resumeAds(this@GosFlutterActivity)
        // Records this instance in ActivityHolder each time the activity resumes.
        ActivityHolder.setActivity(this@GosFlutterActivity)
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        Logger.debug("onStart called()")
    }

    override fun onStop() {
        super.onStop()
        Logger.debug("onStop called()")
    }


}
