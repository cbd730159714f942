/*
 * Receives method-channel calls from the Flutter side and turns each method name into a call on
 * one of the injected callbacks, on the token provider, on the performance tracer, on dev-mode
 * settings or on Crashlytics. Arguments arrive as loosely typed maps, lists or strings, so each
 * branch casts them, fills defaults for missing optional values and throws on missing required
 * ones. Some branches answer the channel's result synchronously, some hand it to a callback or
 * coroutine that answers later, and the rest never answer it. Song selection is the one path that
 * goes through a debounced listener rather than straight to its callback.
 */
package app.flutter

import app.devmode.DevModeKeys
import app.devmode.DevModeSettings
import app.gameflow.parseSongInfo
import logging.Logger
import app.perf.trace.PerformanceTrace
import app.perf.trace.PerformanceTracer
import app.song2.TokenManager
import app.util.debounce
import app.util.isNotTrue
import com.welvolia.gameofsongs.domain.network.response.GameConfig
import com.welvolia.gameofsongs.ui.loading.SongInfoModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Routes Flutter channel calls to the injected callbacks. Only some branches reply through result;
 * fire-and-forget methods return without calling it, and unknown method names answer notImplemented.
 */
class FlutterMethodCallHandler(
    private val coroutineScope: CoroutineScope,
    private val tokenManagerProvider: Provider<TokenManager>,
    private val selectGame: (String, Boolean, String, String, String, GameConfig, String, Int, Int) -> Unit,
    private val selectNoSongListGame: (String, Boolean, String, String, String, GameConfig, String, Int, Int) -> Unit,
    private val selectSong: (String, SongInfoModel, Boolean) -> Unit,
    private val showRewardedAd: (resultSuccess: () -> Unit, resultError: () -> Unit) -> Unit,
    private val navigateToHome: () -> Unit,
    private val initFirebaseSuccess: () -> Unit,
    private val preLoadSongs: (ids: List<String>, gameId: String?) -> Unit,
    private val isSongsLoaded: (ids: List<String>, callback: (result: Boolean) -> Unit) -> Unit,
    private val getSongBytes: (id: String, callback: (bytes: List<Byte>?) -> Unit) -> Unit,
    private val getLocalVideoPath: (url: String, resultCallback: (path: String) -> Unit) -> Unit,
    private val preLoadVideos: (List<String>) -> Unit,
    private val saveDefaultAdUrl: (String?) -> Unit,
    private val notifyAppOpen: () -> Unit,
    private val notifyAppOpenFailed: () -> Unit,
    private val notifySwitchGameDialogShowed: () -> Unit,
    private val launchTestSuite: () -> Unit,
    private val setupAdsData: (intervalRwFs: Int, intervalFsFs: Int, firstSessionFsIfMe: Boolean) -> Unit,
    private val initIronSourceManager: (String) -> Unit,
    private val setupAdQualityUserId: (String) -> Unit,
    private val notifySplashMiniAppFinish: () -> Unit,
) : MethodChannel.MethodCallHandler {

    // Debounced handler for "/song-select" calls.
    private val songSelectListener = debounce<Pair<MethodCall, MethodChannel.Result>> {
        // The result half of the pair is discarded, so a "/song-select" call never gets a reply
        // from this code.
        val (call: MethodCall, _: MethodChannel.Result) = it
        // Throws if the arguments are not a HashMap or if "song" is absent, since both casts are
        // non-nullable.
        val arguments = call.arguments as HashMap<*, *>
        val songInfo = arguments["song"] as HashMap<*, *>
        val id = songInfo["id"]?.toString() ?: throw IllegalArgumentException("no song id found")
        // The song map is serialized back to JSON so the same parseSongInfo parser used for JSON
        // strings can build the SongInfoModel.
        val songDataJson = Gson().toJson(songInfo)

        val songInfoModel = songDataJson.parseSongInfo()
        val isOnboardingFlow =
            arguments["is-onboarding-flow"] as? Boolean ?: false
        Logger.instance.info("selectSong is called")
        selectSong(id, songInfoModel, isOnboardingFlow)
    }

    // Converts one Dart stack frame map into a JVM StackTraceElement, returning null when the
    // frame cannot be built so the caller can drop it.
    private fun createStackTraceElement(element: Map<String, String>): StackTraceElement? {
        return try {
            // A missing "line" becomes 0, while a non-numeric one throws NumberFormatException and
            // lands in the catch below.
            val line = element["line"]?.toInt() ?: 0
            val file = element["file"];
            // A missing class becomes an empty string because the StackTraceElement constructor
            // rejects a null declaring class; a null method is also rejected there and ends in the
            // catch.
            val klass = element["class"] ?: ""
            val method = element["method"]

            StackTraceElement(
                klass,
                method,
                file,
                line
            )
        } catch (e: Exception) {
            Logger.instance.warn("Unable to generate stack trace element from Dart error.")
            null
        }
    }

    // Records a Dart error reported over the channel as a non-fatal exception in Crashlytics; a
    // null map does nothing.
    private fun recordFlutterError(error: Map<String, Any>?) {
        if (error == null) {
            return
        }

        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()

        try {
            // "exception" and "stackTraceElements" are required; if either is missing or has the
            // wrong type the cast throws and the catch below records that cast failure instead of
            // the Dart error.
            val exception = error["exception"] as String
            val reason = error["reason"] as String?
            val information = error["information"] as String?
            val buildId = error["buildId"] as String?
            val stackElements = error["stackTraceElements"] as List<Map<String, String>>

            // The build id key is only set for a non-blank value, so a blank id leaves any earlier
            // value untouched.
            if (buildId?.isNotBlank() == true) {
                firebaseCrashlytics.setCustomKey("com.crashlytics.flutter.build-id.0", buildId)
            }

            var throwable: Throwable

            // With a reason the message combines both parts, e.g. exception "FormatException" and
            // reason "while parsing" give "FormatException. Error thrown while parsing."; without
            // one the message is just the exception text.
            if (reason != null) {
                firebaseCrashlytics.setCustomKey("flutter_error_reason", "thrown $reason")
                throwable = RuntimeException("$exception. Error thrown $reason.")
            } else {
                throwable = RuntimeException(exception)
            }

            firebaseCrashlytics.setCustomKey("flutter_error_exception", exception)

            // Frames that fail to convert are skipped by mapNotNull, so the trace may be shorter
            // than the list sent from Dart, or empty.
            val trace =
                stackElements.asSequence().mapNotNull(::createStackTraceElement).toList()
                    .toTypedArray()

            // Replacing the stack makes the recorded exception show the Dart frames instead of the
            // frames of this native handler.
            throwable.stackTrace = trace

            // If the information is available, add it as a log
            if (information?.isNotBlank() == true) {
                firebaseCrashlytics.log(information)
            }

            // Custom keys and the log line must be set before this call for them to be attached to
            // this report.
            firebaseCrashlytics.recordException(throwable)
        } catch (e: Exception) {
            // Any failure while building the report is itself sent to Crashlytics so the error is
            // not lost.
            e.printStackTrace()
            firebaseCrashlytics.recordException(e)
        }
    }

    // Branches that only trigger a callback return without calling result, so the Dart side gets
    // no reply for those methods.
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Logger.instance.info("onMethodCall() called with: call = ${call.method}, arguments = ${call.arguments<Any>()}")
        when (call.method) {
            "/splash-miniapp-finish" -> notifySplashMiniAppFinish()

            "/trace-page-load-start" -> {
                // A missing page name returns from onMethodCall without starting a trace or
                // replying.
                val pageName = call.arguments<String>() ?: return
                PerformanceTracer.startTrace(PerformanceTrace.PageLoadTrace(pageName))
            }
            "/trace-page-load-end" -> PerformanceTracer.stopTrace(PerformanceTrace.PageLoadDefaultTrace)

            "/trace-performance" -> {
                val name = call.arguments<String>() ?: return
                Logger.instance.info("/trace-init-performance called with: call = ${call.arguments<Any>()}")
                // "_start" is tested first, so a name containing both suffixes starts a trace; a
                // name with neither does nothing.
                when {
                    name.contains("_start") -> PerformanceTracer.startTrace(PerformanceTrace.NameTrace(name.drop(6)))
                    name.contains("_end") -> PerformanceTracer.stopTrace(PerformanceTrace.NameTrace(name.drop(4)))
                }
            }

            "/is-embeded" -> {}
            "/default-ad-url" -> {
                Logger.instance.info("/default-ad-url called with: call = ${call.arguments<Any>()}")
                // The URL may be null and is passed on as is.
                val url = call.arguments<String>()
                saveDefaultAdUrl(url)
            }
            "/notify-app-opened-failed" -> notifyAppOpenFailed()
            "/notify-app-opened" -> notifyAppOpen()
            "/game-select" -> {
                // Throws if the arguments, "game" or "config" are missing or not HashMaps, since
                // these casts are non-nullable.
                val arguments = call.arguments as HashMap<*, *>

                val gameInfo = arguments["game"] as HashMap<*, *>
                val gameConfig = arguments["config"] as HashMap<*, *>

                // Missing or non-Int pacing values fall back to 15 and 0.
                val intervalAdsPlaytime =
                    arguments["interval-ads-playtime"] as? Int ?: 15
                val adPacing = arguments["ad-pacing"] as? Int ?: 0
                // Each of the five game fields below is required and throws
                // IllegalArgumentException when absent; non-string values are accepted through
                // toString.
                val url = gameInfo["gameUrl"]?.toString()
                    ?: throw IllegalArgumentException("no game url found")
                val id = gameInfo["gameId"]?.toString()
                    ?: throw IllegalArgumentException("no gameId found")

                val gameEngineVersion = gameInfo["gameEngineVersion"]?.toString()
                    ?: throw IllegalArgumentException("no gameEngineVersion found")

                val name = gameInfo["gameName"]?.toString()
                    ?: throw IllegalArgumentException("no gameName found")

                val iconUrl = gameInfo["iconUrl"]?.toString()
                    ?: throw IllegalArgumentException("no gameIconUrl found")

                val isEndlessMode = gameConfig["isEndlessMode"] as? Boolean ?: false
                val loop = gameConfig["loop"] as? Int ?: 0
                val isCustomRevive = gameConfig["isCustomRevive"] as? Boolean ?: false
                val isCustomPause = gameConfig["isCustomPause"] as? Boolean ?: false
                val isAutoContent = gameConfig["isAutoContent"] as? Boolean ?: false
                // Read from the game map, not the config map, and decides which of the two
                // selection callbacks receives the call.
                val isNoSongList = gameInfo["isNoSongList"] as? Boolean ?: false
                val isRestartable = gameConfig["isRestartable"] as? Boolean ?: false
                // Only a String value is kept; any other type or a missing value becomes
                // "unknown".
                val buildVersion = gameInfo["buildVersion"] as? String ?: "unknown"
                val gameBuildConfig = gameConfig["gameBuildConfig"] as? String

                val config = GameConfig(
                    isEndlessMode = isEndlessMode,
                    loop = loop,
                    isCustomRevive = isCustomRevive,
                    isCustomPause = isCustomPause,
                    isAutoContent = isAutoContent,
                    isRestartable = isRestartable,
                    gameBuildConfig = gameBuildConfig
                )
                Logger.instance.info("game-select called with: config = $gameConfig, gameConfig = $gameInfo")

                // Both branches send the same arguments; the Boolean is true only when the engine
                // version equals "cocosv3" ignoring case, e.g. "CocosV3" gives true and "cocosv2"
                // gives false.
                when (isNoSongList) {
                    true -> selectNoSongListGame(
                        id,
                        gameEngineVersion.lowercase() == "cocosv3",
                        url,
                        name,
                        buildVersion,
                        config,
                        iconUrl,
                        intervalAdsPlaytime,
                        adPacing
                    )
                    false -> selectGame(
                        id,
                        gameEngineVersion.lowercase() == "cocosv3",
                        url,
                        name,
                        buildVersion,
                        config,
                        iconUrl,
                        intervalAdsPlaytime,
                        adPacing
                    )
                }
            }

            "/song-select" -> {
                // Call and result travel together so the debounced listener gets the arguments of
                // the call it finally runs.
                songSelectListener(call to result)
            }

            "/reward-ads" -> showRewardedAd(
                {
                    // Success replies with null; failure replies with an empty error code and no
                    // message.
                    result.success(null)
                },
                {
                    result.error("", null, null)
                }
            )

            "/init-firebase-success" -> {
                initFirebaseSuccess()
            }
            "/result-back-to-home-platform" -> {
                navigateToHome()
            }
            "/preload-tutorial-songs" -> {
                // Arguments may be absent, and a "songIds" value that is not a list is treated as
                // an empty list.
                val arguments: Map<*, *>? = call.arguments()

                val ids = (arguments?.get("songIds") as? List<*>).orEmpty()
                val gameId = arguments?.get("gameId") as? String
                // Nothing is preloaded for an empty list; ids of any type are converted with
                // toString.
                if (isNotTrue(ids.isEmpty())) {
                    preLoadSongs(ids.map { it.toString() }, gameId)
                }
            }

            "/preload-video" -> {
                Logger.instance.info("/preload-video called with: call = ${call.arguments<Any>()}")
                // A null argument becomes an empty list, which is still forwarded.
                val urls = call.arguments<List<String>>().orEmpty()
                preLoadVideos(urls)
            }

            "/is-video-preloaded" -> {
                Logger.instance.info("/is-video-preloaded called with: call = ${call.arguments<Any>()}")
                // A null URL replies with an empty string straight away instead of a path.
                val url = call.arguments<String?>() ?: return result.success("")
                // Only exceptions thrown while calling getLocalVideoPath are caught here; the
                // reply otherwise comes from its callback.
                try {
                    getLocalVideoPath(url) {
                        result.success(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    result.success("")
                }
            }

            "/is-preloaded-tutorial-songs" -> {
                val arguments: Map<*, *>? = call.arguments()
                val ids = (arguments?.get("songIds") as? List<*>).orEmpty()
                // Unlike the preload branch, an empty or missing list is reported to Dart as an
                // error.
                if (ids.isEmpty()) {
                    result.error("IllegalArgument", "songIds is must not be null or empty", null)
                } else {
                    isSongsLoaded(ids.map { it.toString() }) {
                        result.success(it)
                    }
                }
            }

            "/get-song-bytes" -> {
                // Throws if the arguments are not a HashMap.
                val arguments = call.arguments as HashMap<*, *>
                val url = arguments["url"]?.toString().orEmpty()
                val songId = arguments["song-id"]?.toString().orEmpty()
                // Both values must be non-empty, yet only the song id is passed on to
                // getSongBytes.
                if (url.isNotEmpty() && songId.isNotEmpty()) {
                    getSongBytes(songId) {
                        // A null or empty byte list is reported as an IOException error rather
                        // than an empty success.
                        if (it.isNullOrEmpty()) {
                            result.error("IOException", "fail to load", null)
                        } else {
                            result.success(it)
                        }
                    }
                } else {
                    result.error("IllegalArgument", "url or songId is null or empty", null)
                }
            }

            "/get-token" -> {
                // The provider is queried on each call, and the reply is sent synchronously with
                // the current token and media URL.
                val tokenManager = this.tokenManagerProvider.get()
                val accessToken = tokenManager.getAccessToken()
                val mediaUrl = tokenManager.getMediaUrl()
                result.success(mutableMapOf("token" to accessToken, "media" to mediaUrl))
                // The token is masked with *** so only the media URL reaches the log.
                Logger.instance.info("configDataChannel: get-token => {***, ${mediaUrl}}")
            }
            "/refresh-token" -> {
                // The work runs in coroutineScope, so the reply is sent when the coroutine
                // finishes; any exception becomes an error with an empty code and the exception
                // message.
                coroutineScope.launch {
                    try {
                        val tokenManager = this@FlutterMethodCallHandler.tokenManagerProvider.get()
                        tokenManager.ensureTokenIsRefresh()
                        val accessToken = tokenManager.getAccessToken()
                        val mediaUrl = tokenManager.getMediaUrl()
                        result.success(mutableMapOf("token" to accessToken, "media" to mediaUrl))
                        Logger.instance.info("configDataChannel: refresh-token => {***, ${mediaUrl}}")
                    } catch (e: Exception) {
                        result.error("", e.message, null)
                    }
                }
            }
            "/init-token" -> {
                coroutineScope.launch {
                    try {
                        // The user id is saved before reInitToken runs, and only when the
                        // "original_app_user_id" argument is present.
                        val tokenManager = this@FlutterMethodCallHandler.tokenManagerProvider.get().apply {
                            call.argument<String>("original_app_user_id")?.let {
                                saveUserId(it)
                            }

                            reInitToken()
                        }
                        val accessToken = tokenManager.getAccessToken()
                        val mediaUrl = tokenManager.getMediaUrl()
                        result.success(mutableMapOf("token" to accessToken, "media" to mediaUrl))
                        Logger.instance.info("configDataChannel: init-token => {***, ${mediaUrl}}")
                    } catch (e: Exception) {
                        result.error("", e.message, null)
                    }
                }
            }

            "/launch-test-suite" -> launchTestSuite()
            "/notify-dev-mode-enabled" -> DevModeSettings.apply {
                // Both dev-mode flags are turned on together; this branch sends no reply.
                setEnabled(DevModeKeys.debugTreeKey(), true)
                setEnabled(DevModeKeys.debugLogsKey(), true)
            }
            "/notify-confirmation-switch-game-dialog-showed" -> notifySwitchGameDialogShowed()
            "/setup-ads-data" -> {
                val arguments = call.arguments as HashMap<*, *>
                // Missing or mistyped values default to 15, 15 and false.
                val intervalRwFs = arguments["interval-rw-fs"] as? Int ?: 15
                val intervalFsFs = arguments["interval-fs-fs"] as? Int ?: 15
                val firstSessionFsIfMe = arguments["first-session-fs-if-me"] as? Boolean ?: false
                setupAdsData(intervalRwFs, intervalFsFs, firstSessionFsIfMe)
            }
            "/init-ironsource" -> {
                // A missing or non-String argument is passed on as an empty string.
                initIronSourceManager(call.arguments as? String ?: "")
            }
            "/setup-ad-quality-user-id" -> {
                // A missing or non-String argument is passed on as an empty string.
                setupAdQualityUserId(call.arguments as? String ?: "")
            }
            "/flutter-firebase-crashlytic-error" -> {
                // The map may be null, in which case recordFlutterError does nothing; no reply is
                // sent either way.
                recordFlutterError(call.arguments<Map<String, Any>?>())
            }
            else -> result.notImplemented()
        }
    }
}
