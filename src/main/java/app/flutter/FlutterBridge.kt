/*
 * Connects native code to Flutter over four method channels. init must run first to supply the
 * shared call handler and the UI-thread runner, and registerChannels then builds the channels on
 * the engine's messenger; the lateinit fields throw if used before that. As an event listener it
 * forwards each event to the data channel. Other methods send one-way notifications or ask Flutter
 * a question, turning an error or missing answer into a default.
 */
package app.flutter

import app.events.Event
import app.events.EventListener
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.Logger

class FlutterBridge : EventListener {
    /**
     * Carries event tracking and the ad and subscription queries.
     */
    private lateinit var dataChannel: MethodChannel
    private lateinit var navigationChannel: MethodChannel
    private lateinit var commonChannel: MethodChannel
    private lateinit var tracePerformanceChannel: MethodChannel
    private lateinit var handler: MethodChannel.MethodCallHandler
    /**
     * Set by init; onEvent posts through it because Flutter platform channels expect calls on the
     * platform (main) thread.
     */
    private lateinit var runOnUiThread: (Runnable) -> Unit
    /**
     * Stays true while a subscription popup request waits for its answer.
     */
    private var subscriptionPopupShowing = false

    /**
     * Sends a map with the keys EXTRA_EVENT_NAME and EXTRA_PARAMS: an event named "open" with
     * params {a=1} goes to "/track-event" as {"event-name"="open", "parameters"={a=1}}.
     */
    override fun onEvent(event: Event) {
        runOnUiThread.invoke(Runnable {
            Logger.log("sendEvent: ${event.name}, params: ${event.params}")
            dataChannel.invokeMethod(
                "/track-event",
                mapOf(EXTRA_EVENT_NAME to event.name, EXTRA_PARAMS to event.params)
            )
        })
    }

    /**
     * Reads handler, so init must come first; all four channels share that one handler, which sees
     * only the incoming method call and not which channel it came on.
     */
    fun registerChannels(flutterEngine: FlutterEngine) {
        navigationChannel =
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, NAVIGATION_CHANNEL).apply {
                setMethodCallHandler(handler)
            }
        dataChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, DATA_CHANNEL).apply {
            setMethodCallHandler(handler)
        }
        commonChannel =
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, COMMON_DATA_CHANNEL).apply {
                setMethodCallHandler(handler)
            }
        tracePerformanceChannel =
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, TRACE_PERFORMANCE_CHANNEL).apply {
                setMethodCallHandler(handler)
            }
    }

    /**
     * Only stores both values; call it before registerChannels and before any event is posted.
     */
    fun init(handler: MethodChannel.MethodCallHandler, runOnUiThread: (Runnable) -> Unit) {
        this.handler = handler
        this.runOnUiThread = runOnUiThread
    }

    /**
     * Suspends until Flutter answers; success, error and notImplemented each resume once, and if
     * no answer arrives the coroutine stays suspended.
     */
    suspend fun shouldShowInterstitialAd() = suspendCoroutine<Boolean> { cont ->
        dataChannel.invokeMethod(
            "/get-should-show-interstitial-ad",
            null,
            object : MethodChannel.Result {
                override fun success(result: Any?) {
                    // A result of true gives true; null or any non-Boolean value gives false.
                    val shouldShowAd = result as? Boolean ?: false
                    Logger.log("getShouldShowInterstitialAd -> success, shouldShowAd = $shouldShowAd")
                    cont.resume(shouldShowAd)
                }

                override fun error(
                    errorCode: String,
                    errorMessage: String?,
                    errorDetails: Any?
                ) {
                    Logger.log("getShouldShowInterstitialAd -> error, message = $errorMessage")
                    cont.resume(false)
                }

                override fun notImplemented() {
                    Logger.log("notImplemented")
                    cont.resume(false)
                }
            }
        )
    }

    /**
     * The callback runs once per answer from Flutter and not at all if none arrives.
     */
    fun getSubscriptionInfo(callback: (Map<String, Any?>) -> Unit) {
        // A result that is not a map, an error or no answer gives a non-subscriber default with
        // every flag false.
        dataChannel.invokeMethod(
            "/get-subscription-info",
            null,
            object : MethodChannel.Result {
                override fun success(result: Any?) {
                    Logger.log("getSubscriptionInfo -> success() called with: result = $result")
                    (result as? Map<String, Any?>)?.let(callback)
                        ?: callback(
                            mapOf(
                                "isPurchased" to false,
                                "isTrial" to false,
                                "withoutAdsReward" to false,
                                "subscriberType" to "none"
                            )
                        )
                }

                // Calls success(null) so the error path builds the same default map.
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    Logger.log("getSubscriptionStatus -> error() called with: errorCode = $errorCode, errorMessage = $errorMessage, errorDetails = $errorDetails")
                    success(null)
                }

                // Also calls success(null), so an unhandled method yields the same default map.
                override fun notImplemented() {
                    Logger.log("getSubscriptionStatus -> notImplemented() called")
                    success(null)
                }

            }
        )
    }

    fun notifyPreloadSuccess() {
        navigationChannel.invokeMethod("/preload-game-engine-success", null)
    }

    fun notifyBackground() {
        navigationChannel.invokeMethod("/on-background", null)
    }

    fun notifyForeground() {
        navigationChannel.invokeMethod("/on-foreground", null)
    }

    fun notifyPopToHome() {
        navigationChannel.invokeMethod("/pop-to-home-platform", null)
    }

    fun notifySongLoadSucceed() {
        navigationChannel.invokeMethod("/song-load-succeed", null)
    }

    /**
     * The flag travels under the key "is_success"; this method name has no leading slash, and the
     * Dart side must use the same string.
     */
    fun notifyLoadGame(success: Boolean) {
        navigationChannel.invokeMethod(
            "notify-load-game", mapOf("is_success" to success)
        )
    }

    fun notifyLoadGameFail() {
        navigationChannel.invokeMethod(
            "notify-load-game-fail-and-back",
            null
        )
    }

    fun notifyDialogShowed() {
        navigationChannel.invokeMethod("/dialog-showed", null)
    }

    fun onInvalidSongDismissed() {
        navigationChannel.invokeMethod("/invalid-song-dismissed", null)
    }

    fun reInitData() {
        commonChannel.invokeMethod("/re-init-data", null)
    }

    fun notifyShowFsAdFinish(isShowInterstitialAd: Boolean) {
        navigationChannel.invokeMethod(
            "notify-show-fs-ad-finish",
            mapOf("is_show_interstitial_ad" to isShowInterstitialAd)
        )
    }

    fun confirmSwitchGameDialogShowed() {
        commonChannel.invokeMethod(
            "/confirmation-switch-game-dialog-showed",
            null
        )
    }

    /**
     * Passes the count in a map under the key continue_count.
     */
    fun quitGame(continueCount: Int) {
        navigationChannel.invokeMethod("/quit-game", mapOf(CONTINUE_COUNT to continueCount))
    }

    fun restartApp() {
        navigationChannel.invokeMethod("/restart-app", null)
    }

    /**
     * Sends the string itself as the call argument rather than inside a map.
     */
    fun sendGameResult(gameResult: String) {
        navigationChannel.invokeMethod("/game-result", gameResult)
    }

    /**
     * Returns at once while a popup request is pending, so a second call made before the answer
     * never runs its callback; callback runs only on success.
     */
    fun showSubscriptionPopup(callback: (Boolean) -> Unit, popupSource: String) {
        if (subscriptionPopupShowing) return
        subscriptionPopupShowing = true
        navigationChannel.invokeMethod(
            "/subscription-popup",
            mapOf("source" to popupSource),
            object : MethodChannel.Result {
                override fun success(result: Any?) {
                    // Any non-Boolean or null result counts as false.
                    val b = result as? Boolean ?: false
                    Logger.log("showSubscriptionPopup -> success() called with: result = $result")
                    callback(b)
                    // Cleared after the callback runs; an error or no answer clears it too.
                    subscriptionPopupShowing = false
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    Logger.log("showSubscriptionPopup -> error() called with: errorCode = $errorCode, errorMessage = $errorMessage, errorDetails = $errorDetails")
                    subscriptionPopupShowing = false
                }

                override fun notImplemented() {
                    Logger.log("showSubscriptionPopup -> notImplemented() called")
                    subscriptionPopupShowing = false
                }

            }
        )
    }

    /**
     * The channel names must match the ones registered on the Dart side; the two EXTRA keys are
     * public.
     */
    companion object {
        private const val NAVIGATION_CHANNEL = "com.welvolia.mep/navigation-channel"
        private const val DATA_CHANNEL = "com.welvolia.mep/data-channel"
        private const val COMMON_DATA_CHANNEL = "com.welvolia.mep/common-data-channel"
        private const val TRACE_PERFORMANCE_CHANNEL =
            "com.welvolia.mep/trace-performance-data-channel"
        private const val CONTINUE_COUNT = "continue_count"
        const val EXTRA_EVENT_NAME = "event-name"
        const val EXTRA_PARAMS = "parameters"
    }
}
