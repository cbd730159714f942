/*
 * Connects the Cocos game engine to the Android host. Engine requests arrive through
 * onCustomAction and onGameEvent, are parsed from JSON and passed to a GameDelegate. The public
 * methods send host decisions such as pause, resume, revive, subscription changes and session end
 * back through CocosGameManager. Per-session state is kept in fields: songId gates song events,
 * continueShown decides how a session ends, and fpsSamples collects frame rates that are
 * summarized into percentile and stability figures on results. Song events are dropped until
 * setSong supplies an id, and initialize replies with an empty gameId until setGameInfo runs.
 */
package game.bridge

import app.di.Environment
import app.events.EventBus
import app.events.buildException
import com.welvolia.mep.gamesdk.CocosGameManager
import com.welvolia.mep.gamesdk.GameEventHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics.AnalyticsEvent as GameEvent
import core.BridgeBase
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

/** The bridge between the Android game host and the Cocos game engine. */
class CocosBridge(
    private val gameDelegate: GameDelegate,
    private val environment: Environment
) : BridgeBase(), GameEventHandler {
    /**
     * Empty until updateSubscription replaces it; it is returned as-is to every
     * get_subscription_info request.
     */
    private var subscriptionInfo: Map<String, Any> = mapOf()
    private var songId: String? = null
    /**
     * True between a show_continue_screen event and the next result event, finishSession or
     * revive; finishSession reads it to choose between ending without revive and showing results.
     */
    private var continueShown: Boolean = false
    private var gameId: String? = null
    private var gameVersion: String? = null
    /**
     * Frame-rate samples for the current stretch of play, kept in descending order by recordFps;
     * cleared when the loading screen hides, when results or a song_result event are sent, and in
     * setGameInfo.
     */
    private val fpsSamples = mutableListOf<Double>()

    init {
        // Registers this bridge with the engine manager at construction, so the two override
        // callbacks below receive the engine's requests.
        CocosGameManager.setGameEventHandler(this)
    }

    /**
     * Handles request-style actions, whose replies echo the engine's messageId; returns true when
     * the action was handled and false for an unknown action.
     */
    override fun onCustomAction(action: String, messageId: Int, data: JSONObject): Boolean {
        Logger.d("onCustomAction() called with: action = $action, data = $data")
        when (action) {
            "initialize" -> {
                // Environments other than Production and Staging are reported as an empty string,
                // and so is gameId before setGameInfo.
                val actionResult =
                    mapOf(
                        "messageId" to messageId,
                        "gameId" to (gameId ?: ""),
                        "environment" to
                                when (environment) {
                                    Environment.Production -> "production"
                                    Environment.Staging -> "staging"
                                    else -> ""
                                }
                    )
                CocosGameManager.responseCustomAction(actionResult)
            }
            "get_subscription_info" -> {
                CocosGameManager.sendSubscriptionInfo(messageId, subscriptionInfo)
            }
            "can_show_banner_ad" -> {
                val value = gameDelegate.canShowBannerAd()
                val actionResult = mapOf("messageId" to messageId, "value" to value)
                CocosGameManager.responseCustomAction(actionResult)
            }

            "show_banner_ad" -> {
                // The margin is applied only when banners are allowed, with marginBottom
                // defaulting to 0.0; no reply is sent for this action or for hide_banner_ad.
                val canShowBanner = gameDelegate.canShowBannerAd()
                if (canShowBanner) {
                    val margin = data.optDouble("marginBottom", 0.0)
                    gameDelegate.setBannerBottomMargin(margin.toFloat())
                }
            }

            "hide_banner_ad" -> {
                gameDelegate.hideBannerAd()
            }

            else -> return false
        }
        return true
    }

    /**
     * Handles one-way engine events and returns false for unknown types; getInt or getDouble on a
     * missing key throws JSONException out of this method.
     */
    override fun onGameEvent(type: String, data: String): Boolean {
        // fpsUpdate is left out of debug logging, and every other event is logged with its raw
        // payload.
        if (type != "fpsUpdate") {
            Logger.d("onGameEvent() called with: type = $type, data = $data")
        }
        when (type) {
            "hide_loading_screen" -> {
                gameDelegate.hideLoadingScreen()
                // Samples taken during loading are discarded, so they do not count toward the next
                // result.
                fpsSamples.clear()
            }
            "show_continue_screen" -> {
                continueShown = true
                gameDelegate.showContinueScreen()
            }
            "show_subscription_screen" -> {
                gameDelegate.showSubscriptionScreen { isPurchased ->
                    CocosGameManager.onCloseSubscriptionScreen(isPurchased)
                }
            }
            "quit_game" -> {
                val json = JSONObject(data)
                // The engine's continue field is passed on as the total song playtime.
                val totalSongPlaytime = json.getInt("continue")
                gameDelegate.quitGame(totalSongPlaytime)
            }
            "show_interstitials_ads" -> {
                // The engine is told of success only when the delegate calls back with a null
                // error; any throwable maps to failure.
                gameDelegate.showInterstitialAd { err ->
                    if (err == null) {
                        CocosGameManager.onInterstitialAdSuccess()
                    } else {
                        CocosGameManager.onInterstitialAdFailure()
                    }
                }
            }
            "show_reward_ads" -> {
                val rewardType = JSONObject(data).optString("eventName")
                gameDelegate.showRewardedAd(rewardType) { err ->
                    if (err == null) {
                        CocosGameManager.onRewardedAdSuccess()
                    } else {
                        CocosGameManager.onRewardedAdFailure()
                    }
                }
            }
            "send_revive_info" -> {
                val json = JSONObject(data)
                // score becomes the delegate's longestStreak and song_percent becomes
                // songCompletion, narrowed to Float.
                val score = json.getInt("score")
                val songPercent = json.getDouble("song_percent")
                gameDelegate.sendReviveInfo(score, songPercent.toFloat())
            }
            "show_home_button" -> {
                gameDelegate.showHomeButton()
            }
            "hide_home_button" -> {
                gameDelegate.hideHomeButton()
            }
            "send_game_result", "show_result_screen" -> {
                val json = JSONObject(data)

                // Metrics are read before the samples are cleared below; with 20 samples sorted in
                // descending order, 0.95 reads index 19, the lowest rate, and 0.5 reads index 10.
                val fps95 = getFpsPercentile(0.95)
                val fps95Stability = getFpsStability(fps95)
                val fps50 = getFpsPercentile(0.5)
                val fps50Stability = getFpsStability(fps50)

                json.put("fps_95", fps95)
                json.put("fps_95_stability", fps95Stability)
                json.put("fps_50", fps50)
                json.put("fps_50_stability", fps50Stability)

                gameDelegate.sendGameResult(json.toString())
                // Sending results closes both the continue window and the FPS window.
                continueShown = false
                fpsSamples.clear()
            }
            "error" -> {
                val json = JSONObject(data)
                val message = json.optString("message", "game_error")
                val stack = json.optString("stack") ?: ""
                val location = json.optString("location")

                reportGameError(message, stack, location)
            }
            "songStartEvent" -> {
                // Song events are forwarded only after setSong has supplied an id; otherwise they
                // are dropped but still reported as handled.
                songId?.let { id -> gameDelegate.songStarted(id) }
            }
            "songPauseEvent" -> {
                songId?.let { id ->
                    val json = JSONObject(data)
                    // The pause duration is passed as the delegate's songPosition, and continue as
                    // its totalSongPlaytime.
                    val duration = json.getDouble("duration").toFloat()
                    val continueValue = json.getInt("continue")
                    gameDelegate.songPaused(id, duration, continueValue)
                }
            }
            "songEndEvent" -> {
                songId?.let { id ->
                    val json = JSONObject(data)
                    val duration = json.getDouble("duration").toFloat()
                    // A missing speed counts as the normal speed, 1.0.
                    val speed = json.optDouble("speed", 1.0)
                    gameDelegate.songEnded(id, duration.toFloat(), speed)
                }
            }
            "songTimePlayed15s" -> {
                songId?.let { id -> gameDelegate.songTimePlayed(id) }
            }
            "engineReady" -> {
                gameDelegate.engineReady()
            }
            "fpsUpdate" -> {
                val json = JSONObject(data)
                val fps = json.optDouble("fps")
                // Each sample is stored for the result metrics and also passed live to the
                // delegate.
                recordFps(fps)
                gameDelegate.updateFps(fps)
            }
            "gameTrackingEvent" -> {
                val json = JSONObject(data)
                val eventName = json.optString("eventName")

                // Only song_result events are rebuilt with FPS metrics added to their params, and
                // params?.put skips the metrics when the event has no params object; all other
                // events go to emitEvent unchanged.
                if (eventName == "song_result") {
                    val params = json.optJSONObject("params")

                    val fps95 = getFpsPercentile(0.95)
                    val fps95Stability = getFpsStability(fps95)
                    val fps50 = getFpsPercentile(0.5)
                    val fps50Stability = getFpsStability(fps50)

                    params?.put("fps_95", fps95)
                    params?.put("fps_95_stability", fps95Stability)
                    params?.put("fps_50", fps50)
                    params?.put("fps_50_stability", fps50Stability)

                    val event = JSONObject()
                    event.put("eventName", eventName)
                    event.put("params", params)

                    emitEvent(event.toString())
                    // Samples are cleared after the song result, so the next song starts a fresh
                    // window.
                    fpsSamples.clear()
                } else {
                    emitEvent(data)
                }
            }

            "music_error" -> {
                // The event payload is ignored and an empty JSON object is reported.
                gameDelegate.reportMusicError("{}")
            }
            else -> return false
        }
        return true
    }

    fun setSong(songId: String) {
        this.songId = songId
    }

    fun setGameInfo(gameId: String, gameVersion: String) {
        this.gameId = gameId
        this.gameVersion = gameVersion
        fpsSamples.clear()
    }

    fun sendSongEndEvent() {
        Logger.d("sendSongEndEvent() called")
        CocosGameManager.sendSongEndEvent()
    }

    fun pauseGame() {
        CocosGameManager.sendGamePauseEvent()
    }

    fun resumeGame() {
        CocosGameManager.sendGameResumeEvent()
    }

    fun updateSubscription(subscriptionInfo: Map<String, Any>) {
        this.subscriptionInfo = subscriptionInfo
        // isPurchased defaults to false when it is missing or not a Boolean, and the engine is
        // told the subscription screen closed with that result.
        val isPurchased = subscriptionInfo["isPurchased"] as? Boolean ?: false
        CocosGameManager.onCloseSubscriptionScreen(isPurchased)
    }

    fun finishSession() {
        // The engine is resumed first; a shown continue screen ends the run without revive,
        // otherwise results are shown, and in both cases the flag resets.
        CocosGameManager.onResume()
        if (continueShown) {
            CocosGameManager.endWithoutRevive()
        } else {
            CocosGameManager.showResult()
        }
        continueShown = false
    }

    fun revive() {
        CocosGameManager.revive()
        continueShown = false
    }

    private fun reportGameError(message: String, stack: String, location: String?) {
        Logger.d(
            "reportGameError() called with: message = $message, stack = $stack, location = $location"
        )

        // This message is dropped without being reported or logged.
        if (message == "handlerAddedAfterPromiseRejected") {
            return
        }

        val exception = buildException(message, stack)
        // An exception built with no stack frames is not reported.
        if (exception.stackTrace.isEmpty()) {
            return
        }

        with(FirebaseCrashlytics.getInstance()) {
            // The key embeds gameId, which the string template renders as null before setGameInfo;
            // the version falls back to unknown.
            setCustomKey("com.mep.game.$gameId.version", gameVersion ?: "unknown")
            setCustomKey("game_error_message", message)
            setCustomKey("game_error_stack", stack)
            if (location != null) {
                setCustomKey("game_error_location", location)
            }
            recordException(exception)
        }

        Logger.e(exception, message)
    }

    // Keeps the samples sorted in descending order.
    private fun recordFps(fps: Double) {
        if (fpsSamples.isEmpty()) {
            fpsSamples.add(fps)
        } else {
            var i = 0
            // The new value goes before the first sample that is not greater than it, so inserting
            // 55 into [60, 55, 30] gives [60, 55, 55, 30].
            while (i < fpsSamples.size && fpsSamples[i] > fps) i++
            fpsSamples.add(i, fps)
        }
    }

    /**
     * Reads the sample at size times fraction from the descending list, so a higher fraction picks
     * a lower frame rate; -1.0 signals an out-of-range fraction or no samples.
     */
    private fun getFpsPercentile(fraction: Double): Double {
        if (fraction < 0.0 || fraction > 1.0) {
            // Invalid fraction
            return -1.0
        }
        if (fpsSamples.isEmpty()) {
            return -1.0
        }
        // toInt truncates, so 7 samples at 0.5 give 3.5, which becomes index 3.
        val index = (fpsSamples.size * fraction).toInt()
        return fpsSamples[index]
    }

    /**
     * Returns the share of samples within 10 percent of targetFps, or -1.0 with no samples; for a
     * target of 50 the band is 45 to 55, so [60, 52, 48, 40] gives 2 of 4, or 0.5.
     */
    private fun getFpsStability(targetFps: Double): Double {
        if (fpsSamples.isEmpty()) {
            return -1.0
        }
        var stability = 0
        for (i in fpsSamples.indices) {
            if (fpsSamples[i] >= targetFps * 0.9 && fpsSamples[i] <= targetFps * 1.1) stability++
        }
        return stability.toDouble() / fpsSamples.size
    }

    /**
     * Copies a tracking event's params into a map and posts it on the EventBus, notifying the
     * delegate first for game_session_start; bad JSON or a missing eventName or params throws
     * JSONException, which is logged, and nothing is posted.
     */
    private fun emitEvent(json: String) {
        try {
            val event = JSONObject(json)
            val eventName = event.getString("eventName")

            val params = event.getJSONObject("params")
            val keys = params.keys()
            val paramsMap = mutableMapOf<String, Any>()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = params.get(key)
                paramsMap[key] = value
            }

            if (eventName == "game_session_start") {
                gameDelegate.onSessionStart()
            }
            EventBus.post(GameEvent(eventName, paramsMap))
        } catch (err: JSONException) {
            Logger.d(err)
        }
    }
}
