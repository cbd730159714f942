/*
 * Coordinates a Cocos game hosted in an Activity, acting as a single hub between the native host
 * and the game's JavaScript. The host calls setActivity, then loadGame and setGameData, and may
 * also set a downloader and an event handler. The game answers through onGameEvent, which routes
 * each event to the host handler, to built-in storage actions backed by SharedPreferences, or to
 * error recovery. Outgoing messages go through whichever JavaScript bridge selectEngine picked.
 * Load completion is a handshake: setGameData and the hide_loading_screen event each check state
 * left by the other, so whichever arrives second resolves the stored callback.
 */
package com.welvolia.mep.gamesdk

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import com.welvolia.mep.cocos2.JniHelper
import com.welvolia.mep.gamesdk.decrypt.decrypt
import com.welvolia.mep.gamesdk.exception.StackOverflowException
import com.welvolia.mep.gamesdk.model.GameData
import com.welvolia.mep.musicplayer.MusicPlayer
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Holds state for one game at a time; a new loadGame overwrites gameId, gamePath, the engine
 * selection and the flags.
 */
object CocosGameManager {
  private val GSON: Gson = Gson()
  /**
   * Both bridges are created once and reused; selectEngine points javascriptBridge at one of them,
   * and setActivity builds a game wrapper around each.
   */
  private val JS_BRIDGE_V2: JavascriptV2Bridge = JavascriptV2Bridge(GSON)
  private val JS_BRIDGE_V3: JavascriptV3Bridge = JavascriptV3Bridge(GSON)

  internal const val TAG: String = "CocosGameManager"

  private var activity: Activity? = null
  /**
   * Set only by selectEngine, so it stays null until loadGame runs after setActivity.
   */
  internal var game: CocosGame? = null
  private var javascriptBridge: JavascriptBridge? = null
  private var gameV2: CocosGameV2? = null
  private var gameV3: CocosGameV3? = null
  private var gameEventHandler: GameEventHandler? = null
  private var gameId: String? = null
  private var gamePath: String? = null
  internal var errorReporter: ErrorReporter? = null
  /**
   * Gates pause events and music resume; loadGame and restart set it, and only
   * quitGameWithoutResult clears it.
   */
  private var isGameRunning: Boolean = false
  private var isGamePlaying: Boolean = false
  /**
   * True from hide_loading_screen until a setGameData call consumes it, or until loadGame, restart
   * or quitGameWithoutResult clears it.
   */
  private var isGameLoadDone: Boolean = false
  /**
   * Counts revives since the last setGameData; it is reported in pause events and added to result
   * events.
   */
  private var continueCount: Int = 0
  private var startTime: Float = 0.0f
  private var sGameData: GameData? = null
  /**
   * Pending completion from setGameData, resolved by hide_loading_screen or by an error other than
   * a stack overflow.
   */
  internal var showGameCallback: ((Throwable?) -> Unit)? = null
  /**
   * Deferred work run by the next engineReady event, or at once when no bridge exists.
   */
  private var engineReadyCallback: (() -> Unit)? = null
  private var ioExecutor: Executor? = null
  /**
   * Takes a URL and reports a local path, or null, through its callback.
   */
  private var downloader: ((String, ((String?) -> Unit)) -> Unit)? = null

  private fun dispatchEventJs(key: String, data: String) {
    javascriptBridge?.dispatchEventJS(key, data)
  }

  private fun dispatchEventJs(key: String, data: Map<String, Any>) {
    javascriptBridge?.dispatchEventJS(key, data)
  }

  /**
   * Delivers on the UI thread through the activity, and a false return from the handler is only
   * logged. With no handler only an error is logged, and with no activity the event is dropped
   * after a debug log. The return value carries no meaning.
   */
  internal fun dispatchGameEvent(type: String, data: String): Any? {
    return gameEventHandler?.let {
      runOnUiThread {
        if (!it.onGameEvent(type, data)) {
          Log.d(TAG, "onGameEvent: NO_HANDLE_ERROR($type, $data)")
        }
      }
    }
    ?: Log.e(TAG, "onGameEvent: NO_HANDLE_ERROR($type, $data)")
  }

  /**
   * Playback position relative to the song's start; for example, position 30.5 with startTime 10
   * gives 20.5, while a negative startTime leaves 30.5 unchanged.
   */
  private fun getDuration(): Float {
    var duration: Float = MusicPlayer.getCurrentPosition()
    if (startTime >= 0.0f) {
       duration -= startTime
    }
    return duration
  }

  fun getCurrentTime(): Float {
    return MusicPlayer.getCurrentPosition()
  }

  fun getGameEventHandler(): GameEventHandler? {
    return gameEventHandler
  }

  /**
   * Empty string until loadGame has run.
   */
  fun getGamePath(): String {
    return gamePath ?: ""
  }

  /**
   * Reads the whole-game blob stored under the bare gameId, falling back to an empty object; with
   * no activity, no reply is sent.
   */
  private fun getGameData(messageId: Int) {
    this.getLocalStorage {
      val storedRawValue = it.getString(this.gameId, null) ?: "{}"
      // Escaped quotes are stripped before parsing, and a parse failure here is not caught, unlike
      // in the per-key readers.
      val cleanedValue = storedRawValue.replace("\\\"", "")
      val jsonElement = JsonParser.parseString(cleanedValue)

      val map = mapOf(
        "messageId" to messageId,
        "value" to jsonElement)
      this.dispatchEventJs("custom_action", map)
    }
  }

  /**
   * Keys are namespaced per game; for example, gameId g1 and key best read
   * game_data_for_key_g1_best.
   */
  private fun getGameDataForKey(messageId: Int, key: String) {
    val gameId = this.gameId ?: throw Exception("Invalid gameId")
    val storageKey = "game_data_for_key_$gameId" + "_$key"
    this.getLocalStorage {
      val storedData = it.getString(storageKey, "") ?: ""
      val dataMap = mutableMapOf<String, Any>("messageId" to messageId)
      try {
        // Objects and arrays are sent back as JSON elements; any other value, or unparseable text,
        // is sent back as the raw stored string.
        val jsonElement = JsonParser.parseString(storedData)
        if (jsonElement.isJsonObject) {
          dataMap["value"] = jsonElement.asJsonObject
        } else if (jsonElement.isJsonArray) {
          dataMap["value"] = jsonElement.asJsonArray
        } else {
          dataMap["value"] = storedData
        }
      } catch (e: JsonSyntaxException) {
        dataMap["value"] = storedData
      }
      this.dispatchEventJs("custom_action", dataMap)
    }
  }

  /**
   * Same as getGameDataForKey, but it uses the separate game_data_with_key_ prefix, so the two
   * families never see each other's entries.
   */
  private fun getGameDataWithKey(messageId: Int, key: String) {
    val gameId = this.gameId ?: throw Exception("Invalid gameId")
    val storageKey = "game_data_with_key_$gameId" + "_$key"
    this.getLocalStorage {
      val storedData = it.getString(storageKey, "") ?: ""
      val dataMap = mutableMapOf<String, Any>("messageId" to messageId)
      try {
        val jsonElement = JsonParser.parseString(storedData)
        if (jsonElement.isJsonObject) {
          dataMap["value"] = jsonElement.asJsonObject
        } else if (jsonElement.isJsonArray) {
          dataMap["value"] = jsonElement.asJsonArray
        } else {
          dataMap["value"] = storedData
        }
      } catch (e: JsonSyntaxException) {
        dataMap["value"] = storedData
      }
      this.dispatchEventJs("custom_action", dataMap)
    }
  }

  /**
   * Does nothing when no activity is set, so the readers then send no reply at all.
   */
  private fun getLocalStorage(block: (SharedPreferences) -> Unit) {
    this.activity?.getSharedPreferences("MEPInstant.localStorage", Context.MODE_PRIVATE)?.let(block)
  }

  /**
   * The messageId defaults to 0 and data defaults to an empty object for the host handler; action
   * names that aren't listed below are silently ignored.
   */
  private fun handleCustomAction(jsonObject: JSONObject) {
    val action = jsonObject.optString("customAction", "")
    val messageId = jsonObject.optInt("messageId", 0)
    val data = jsonObject.optJSONObject("data") ?: JSONObject()
    when {
      // The host handler gets first refusal; a true return means the built-in storage handling is
      // skipped.
      this.gameEventHandler?.onCustomAction(action, messageId, data) == true -> {
        return
      }
      else -> {
        when(action) {
          "get_game_data" -> {
            getGameData(messageId)
          }
          "get_data_for_key" -> {
            // getJSONObject and getString throw JSONException when data or dataKey is missing;
            // only get_game_data and set_game_data avoid the dataKey lookup.
            val key = jsonObject.getJSONObject("data").getString("dataKey")
            this.getGameDataForKey(messageId, key)
          }
          "set_game_data" -> {
            this.setGameData(messageId, jsonObject.getString("data"))
          }
          "get_game_data_with_key" -> {
            val key = jsonObject.getJSONObject("data").getString("dataKey")
            this.getGameDataWithKey(messageId, key)
          }
          "set_game_data_with_key" -> {
            val key = jsonObject.getJSONObject("data").getString("dataKey")
            val value = jsonObject.getJSONObject("data").getString("dataValue")
            this.setGameDataWithKey(messageId, key, value)
          }
          "set_data_for_key" -> {
            val key = jsonObject.getJSONObject("data").getString("dataKey")
            val value = jsonObject.getJSONObject("data").getString("dataValue")
            this.setGameDataForKey(messageId, key, value)
          }
        }
      }
    }
  }

  /**
   * Archives ending in zip (any case) are extracted to cache/games/<gameId> and that directory is
   * returned; any other path is returned unchanged.
   */
  private fun prepareGameLocation(ctx: Context, gameId: String, gameLocation: String): String {
    val location = File(gameLocation)

    if (location.extension.lowercase() == "zip") {
      val cacheDir = File(ctx.cacheDir, "games")
      if (!cacheDir.exists() && !cacheDir.mkdirs()) {
        throw IOException("Can't create ${cacheDir.absolutePath} to start game")
      }

      val gameDir = File(cacheDir, gameId)
      // Any earlier extraction for this gameId is removed first, so files from the previous
      // archive don't mix with the new one.
      if (gameDir.exists() && !gameDir.deleteRecursively()){
        throw IOException("Can't clean up ${gameDir.absolutePath} to start game")
      }

      // A non-zero result from the native unzip is treated as failure.
      val error = JniHelper.INSTANCE.nativeUnzip(location.absolutePath, gameDir.absolutePath)
      if (error != 0) {
        throw IOException("Can't unzip ${location.absolutePath} to ${gameDir.absolutePath}")
      }
      return gameDir.absolutePath
    }
    return gameLocation
  }

  private fun runOnUiThread(action: Runnable): Any {
    val act = this.activity
    return if (act != null) {
      act.runOnUiThread(action)
    } else {
      Log.d(TAG, "runOnUiThread: activity is null")
    }
  }

  /**
   * Must follow setActivity; otherwise gameV2 and gameV3 are null and game stays null.
   */
  private fun selectEngine(isV3: Boolean) {
    javascriptBridge = if (isV3) JS_BRIDGE_V3 else JS_BRIDGE_V2
    game = if (isV3) gameV3 else gameV2
  }

  /**
   * When gameId is null nothing is stored, yet the acknowledgement is still sent.
   */
  private fun setGameData(messageId: Int, value: String) {
    gameId?.let { id ->
      setLocalStorage {
        it.putString(id, value)
      }
    }
    this.dispatchEventJs("custom_action", mapOf("messageId" to messageId))
  }

  /**
   * An empty key or value gets an error reply and no write; a null gameId throws before anything
   * is stored.
   */
  private fun setGameDataForKey(messageId: Int, key: String, value: String) {
    val dataMap = mutableMapOf<String, Any>("messageId" to messageId)

    if (key.isEmpty() || value.isEmpty()) {
      dataMap["error"] = "Invalid key or data"
      this.dispatchEventJs("custom_action", dataMap)
      return
    }

    val gameId = this.gameId ?: throw Exception("Invalid gameId")
    val storageKey = "game_data_for_key_$gameId" + "_$key"
    this.setLocalStorage {
      it.putString(storageKey, value)
      // The acknowledgement is dispatched inside the editor block, before apply(); with no
      // activity no reply is sent.
      this.dispatchEventJs("custom_action", dataMap)
    }
  }

  private fun setGameDataWithKey(messageId: Int, key: String, value: String) {
    val dataMap = mutableMapOf<String, Any>("messageId" to messageId)

    if (key.isEmpty() || value.isEmpty()) {
      dataMap["error"] = "Invalid data"
      this.dispatchEventJs("custom_action", dataMap)
      return
    }

    val gameId = this.gameId ?: throw Exception("Invalid gameId")
    val storageKey = "game_data_with_key_$gameId" + "_$key"
    this.setLocalStorage {
      it.putString(storageKey, value)
      this.dispatchEventJs("custom_action", dataMap)
    }
  }

  /**
   * apply() updates the in-memory preferences at once and writes to disk in the background.
   */
  private fun setLocalStorage(block: (SharedPreferences.Editor) -> Unit) {
    this.activity?.getSharedPreferences("MEPInstant.localStorage", Context.MODE_PRIVATE)?.edit()?.let {
      block(it)
      it.apply()
    }
  }

  /**
   * Sends the song description to JavaScript, with fixed FREE unlock type, zero duration and
   * version, and empty rewards and bots. A gameBuildConfig that isn't valid JSON makes parseString
   * throw out of setGameData.
   */
  private fun setSongInfo() {
    sGameData?.let {
      this.dispatchEventJs("response_download_song", mapOf<String, Any>(
        "mp3Url" to it.mp3Url,
        "levelUrl" to it.levelUrl,
        "coverImgUrl" to it.thumbnailUrl,
        "startTime" to it.startTime,
        "endTime" to it.endTime,
        "extraParam" to it.extraParam,
        "freeReviveDuration" to it.freeReviveDuration,
        "songData" to mapOf(
          "songID" to it.songId,
          "unlock_type" to "FREE",
          "songName" to it.songName,
          "artist" to it.artistName,
          "duration" to "0",
          "BPM" to "",
          "artistIcon" to it.thumbnailUrl,
          "version" to "0"
        ),
        "autoSpecificContent" to it.isAutoContent,
        "gameMode" to it.gameMode,
        "rewards" to emptyList<Map<String, Any>>(),
        "bots" to emptyList<Map<String, Any>>(),
        "isSandbox" to it.isSandbox,
        "configs" to mapOf(
          "isUseSuperpowered" to it.config.isUseSuperpowered,
          "isEndlessMode" to it.config.isEndlessMode,
          "loop" to it.config.loop,
          "isAutoPlay" to it.config.isAutoPlay,
          "isDebug" to it.config.isDebug,
          "disableGameUIRevive" to it.config.disableGameUIRevive,
          "remoteConfig" to JsonParser.parseString(it.config.gameBuildConfig ?: "{}"),
          "latencyBluetooth" to 0,
          "lowDevice" to it.config.lowDevice
        )
      ))
    }
  }

  private fun updateUrlAndDataIfNeeded(url: String): String {
    if (!url.lowercase().startsWith("http://") && !url.lowercase().startsWith("https://")) {
      return url
    }
    val uri = Uri.parse(url)
    // Copied into a mutable set so that key and iv can be dropped before the query is rebuilt.
    val queryParams = uri.queryParameterNames.toMutableSet()
    var hasKey = false
    var decryptKey = ""
    var decryptIv = ""

    // Both must be present; with only one, the URL is returned untouched and sGameData keeps its
    // earlier keys.
    if (queryParams.contains("key") && queryParams.contains("iv")) {
      hasKey = true
      decryptKey = uri.getQueryParameter("key") ?: ""
      decryptIv = uri.getQueryParameter("iv") ?: ""
      sGameData = sGameData?.copy(decryptKey = decryptKey, decryptIv = decryptIv)
    }

    if (!hasKey) {
      return url
    }

    val builder = uri.buildUpon()
    queryParams.run {
      remove("key")
      remove("iv")
    }
    builder.clearQuery()
    // getQueryParameter returns only the first value, so a repeated parameter collapses to one
    // when the query is rebuilt.
    queryParams.forEach { key ->
      val values = uri.getQueryParameter(key)
      builder.appendQueryParameter(key, values)
    }
    return builder.build().toString()
  }

  /**
   * Sends the same continue action as revive but then reports a failed reward, and continueCount
   * is left unchanged.
   */
  fun endWithoutRevive() {
    this.dispatchEventJs("show_continue_screen_action", mapOf("action" to "continue"))
    this.onRewardedAdFailure()
  }

  fun isGamePlaying(): Boolean {
    return this.isGamePlaying
  }

  fun loadGame(gameId: String, gamePath: String, isV3: Boolean) {
    loadGame(gameId, gamePath, isV3, false, null)
  }

  /**
   * Resolves the song to a local file, downloading it when remote, and passes it through optional
   * decryption. JavaScript is notified with the original URL, key and iv included, and a missing
   * file is reported as the string null.
   */
  fun loadSong(originalUrl: String) {
    val safeUrl = updateUrlAndDataIfNeeded(originalUrl)

    val notifyLoaded: (File?) -> Unit = { outputFile ->
      val quotedUrl = JSONObject.quote(originalUrl)
      val quotedPath = JSONObject.quote("${outputFile?.absolutePath}")
      javascriptBridge?.executeJs("PlatformSdk.notifyLoadSongCompleted($quotedUrl, $quotedPath);")
    }

    val handleSongFile: (File?) -> Unit = { songFile ->
      handleSongFile(songFile, notifyLoaded)
    }

    val lower = safeUrl.lowercase()
    if (lower.startsWith("http://") || lower.startsWith("https://")) {
      // With no downloader set nothing happens, and JavaScript is never notified.
      downloader?.invoke(safeUrl) { path ->
        val inputFile = path?.let { path -> File(path) }
        handleSongFile(inputFile)
      }
    } else {
      val inputFile = File(safeUrl)
      handleSongFile(inputFile)
    }
  }

  fun onCloseSubscriptionScreen(isVip: Boolean) {
    this.dispatchEventJs("onCloseSubscriptionScreen", mapOf("isVip" to isVip))
  }

  /**
   * Event types not listed here go to the host handler with only the data string; data must exist,
   * or getString throws before any routing.
   */
  fun onGameEvent(json: String) {
    Log.d(TAG, "onGameEvent() called with: json = $json")
    val jsonObject = JSONObject(json)
    val type = jsonObject.getString("type") ?: "unknown"
    val data = jsonObject.getString("data")

    when (type) {
      "loading_game_end" -> {
        this.game?.onGameLoadDone()
      }
      "hide_loading_screen" -> {
        if (isGameRunning && showGameCallback == null && gameId == "piano_tiles") {
          // Game load is done before song request.
          game?.onGameLoadDone()
        }
        // A setGameData call that comes later finds this flag and resolves its callback at once.
        isGameLoadDone = true
        showGameCallback?.invoke(null)
        showGameCallback = null
        isGamePlaying = true
      }
      "custom_action" -> {
        this.handleCustomAction(jsonObject)
      }
      "error", "on_error" -> {
        // The reporter is built lazily, and its lambda keeps the type and data of the event that
        // created it.
        if (this.errorReporter == null) {
          this.errorReporter = ErrorReporter { error ->
            when (error) {
              is StackOverflowException -> {
                // Finish loading once the engine is ready again, restarting the VM when a bridge exists
                engineReadyCallback = GameLoadDoneTask(type, data, error)

                if (javascriptBridge == null) {
                  engineReadyCallback?.invoke()
                  engineReadyCallback = null
                } else {
                  // The deferred task runs when the engineReady event arrives after the VM
                  // restart.
                  javascriptBridge?.executeJs("__restartVM();")
                }
              }
              else -> {
                dispatchGameEvent(type, data)
                showGameCallback?.invoke(error)
                showGameCallback = null
                game?.onGameLoadDone(error)
                // Dropping the reporter makes the next error build a new one.
                errorReporter = null
              }
            }
          }
        }
        errorReporter?.reportError(data)
      }
      "engineReady" -> {
        // The whole event object is forwarded here, not just data.
        val value = jsonObject.toString()
        this.dispatchGameEvent(type, value)
        engineReadyCallback?.invoke()
        engineReadyCallback = null
      }

      // Send continue count to game SDK.
      "send_game_result", "show_result_screen" -> {
        // The game is reset first, then continue is written into data, which must therefore be a
        // JSON object; the whole event is forwarded.
        resetGame()
        jsonObject.getJSONObject("data")
          .put("continue", continueCount)

        val value = jsonObject.toString()
        this.dispatchGameEvent(type, value)
      }
      else -> {
        this.dispatchGameEvent(type, data)
      }
    }
  }

  fun onInterstitialAdFailure() {
    this.dispatchEventJs("onAdsInterstitialsFailed", "{}")
  }

  fun onInterstitialAdSuccess() {
    this.dispatchEventJs("onAdsInterstitialsSuccess", "{}")
  }

  /**
   * The pause event, carrying duration and continue count, goes out only while a game is running;
   * the player and the game are paused in every case.
   */
  fun onPause() {
    if (this.isGameRunning) {
      val duration = getDuration()
      val eventData = JSONObject()
          .put("duration", duration)
          .put("continue", this.continueCount)
          .toString()
      dispatchGameEvent("songPauseEvent", eventData)
    }
    MusicPlayer.onPause()
    MusicPlayer.pause()
    this.game?.pause()
  }

  // Resume sound only while a game is running
  fun onResume() {
    Log.d(TAG, "onResume() called with: activity = $activity, isGameRunning = $isGameRunning")
    this.game?.resume()

    if (!isGameRunning) {
      return
    }

    MusicPlayer.onResume()
  }

  fun onRewardedAdFailure() {
    this.dispatchEventJs("onAdsRewardFailed", "{}")
  }

  fun onRewardedAdSuccess() {
    this.dispatchEventJs("onAdsRewardSuccess", "{}")
  }

  /**
   * Releases the game and clears all three flags; game, gameId and the bridge selection stay set.
   */
  fun quitGameWithoutResult() {
    game?.release()
    isGameRunning = false
    isGameLoadDone = false
    isGamePlaying = false
  }

  fun resetGame() {
    this.game?.reset()
  }

  /**
   * The stop-all scripts are issued between resume and pause, so the engine is left paused
   * afterwards; the callback runs synchronously with null.
   */
  fun resetGameEngine(callback: ((Throwable?) -> Unit)? = null) {
    Log.d(TAG, "resetGameEngine() called with: callback = $callback")
    game?.resume()
    // stop all sounds
    javascriptBridge?.executeJs("cc.audioEngine && cc.audioEngine.stopAll();")
    javascriptBridge?.executeJs("jsb.audioEngine && jsb.audioEngine.stopAll();")
    game?.pause()

    callback?.invoke(null)
  }

  fun responseCustomAction(payload: Map<String, Any>) {
    javascriptBridge?.dispatchEventJS("custom_action", payload)
  }

  /**
   * Marks the game running and not yet loaded before resuming, so hide_loading_screen and
   * setGameData redo the load handshake.
   */
  fun restart(callback: ((Throwable?) -> Unit)? = null) {
    Log.d(TAG, "restart() called with: callback = $callback")
    isGameRunning = true
    isGameLoadDone = false
    this.onResume()
    game?.restart(callback)
  }

  /**
   * Increments continueCount before telling JavaScript to continue and reporting a successful
   * reward.
   */
  fun revive() {
    this.continueCount++
    this.dispatchEventJs("show_continue_screen_action", mapOf("action" to "continue"))
    this.onRewardedAdSuccess()
  }

  fun sendGamePauseEvent() {
    this.dispatchEventJs("onPause", "{}")
  }

  fun sendGameResumeEvent() {
    this.dispatchEventJs("onResume", "{}")
  }

  /**
   * Duration is measured from startTime; speed comes from the player.
   */
  fun sendSongEndEvent() {
    val speed = MusicPlayer.getPlaybackSpeed()
    val duration = getDuration()
    val eventData = JSONObject()
      .put("duration", duration)
      .put("speed", speed)
      .toString()

    dispatchGameEvent("songEndEvent", eventData)
  }

  fun sendSubscriptionInfo(messageId: Int, subscriptionInfo: Map<String, Any>) {
    this.dispatchEventJs("custom_action", mapOf("messageId" to messageId, "data" to subscriptionInfo))
  }

  /**
   * Clearing the activity drops every host-supplied collaborator; setting one builds fresh game
   * wrappers around the shared bridges.
   */
  fun setActivity(activity: GameActivity?) {
    this.activity = activity
    // The previous activity's executor is shut down; work already queued on it still runs.
    (ioExecutor as? ExecutorService)?.shutdown()
    if (activity == null) {
      gameV2 = null
      gameV3 = null
      showGameCallback = null
      javascriptBridge = null
      gameEventHandler = null
      downloader = null
      ioExecutor = null
    } else {
      // A new single-thread executor per activity runs queued decryptions one at a time unless
      // setIoExecutor replaces it.
      ioExecutor = Executors.newSingleThreadExecutor()
      gameV2 = CocosGameV2(activity, JS_BRIDGE_V2)
      gameV3 = CocosGameV3(activity, JS_BRIDGE_V3)
    }
  }

  fun setDownloader(downloader: ((String, (String?) -> Unit) -> Unit)? = null) {
    this.downloader = downloader
  }

  fun setGameEventHandler(handler: GameEventHandler?) {
    this.gameEventHandler = handler
  }

  fun setGamePlaying(isGamePlaying: Boolean) {
    this.isGamePlaying = isGamePlaying
  }

  /**
   * Replaces the executor without shutting down the old one; a later setActivity shuts down
   * whatever was set here if it is an ExecutorService.
   */
  fun setIoExecutor(executor: Executor? = null) {
    this.ioExecutor = executor
  }

  /**
   * The song end event goes to the host before JavaScript is asked for the result.
   */
  fun showResult() {
    sendSongEndEvent()
    this.dispatchEventJs("onGetGameResult", "{}")
  }

  /**
   * Does nothing, and never calls callback, when no activity is set.
   */
  fun loadGame(gameId: String, gamePath: String, isV3: Boolean, isRestartable: Boolean = false, callback: ((Throwable?) -> Unit)? = null) {
    activity?.let {
      Log.d(TAG, "loadGame() called with: gameId = $gameId, gamePath = $gamePath, isV3 = $isV3, isRestartable = $isRestartable, callback = $callback")
      showGameCallback = null
      this.gameId = gameId
      // An IOException from extraction propagates after gameId and showGameCallback have already
      // been updated.
      this.gamePath = prepareGameLocation(it, gameId, gamePath)
      this.selectEngine(isV3)
      isGameRunning = true
      isGameLoadDone = false
      // Runs after isGameRunning is set, so the music resumes as well as the newly selected game.
      this.onResume()
      game?.loadGame(gameId, getGamePath(), callback)
    }
  }

  /**
   * Resets the revive count and start time for the new song, then sends the song info before
   * deciding about the callback.
   */
  fun setGameData(gameData: GameData, callback: ((Throwable?) -> Unit)? = null) {
    Log.d(TAG, "setGameData() called with: gameData = $gameData, callback = $callback")
    this.sGameData = gameData
    this.startTime = gameData.startTime
    this.continueCount = 0

    this.game?.resume()
    this.setSongInfo()

    // Load already finished, so the callback fires now and the flag is consumed; otherwise
    // hide_loading_screen resolves it later.
    if (this.isGameRunning && this.isGameLoadDone) {
      callback?.invoke(null)
      this.isGameLoadDone = false
      this.isGamePlaying = true
    } else {
      this.showGameCallback = callback
    }
  }

  /**
   * Without game data or a file, listeners are notified immediately. Decryption runs only when
   * both key and iv are non-empty, on ioExecutor when one is set and otherwise on the calling
   * thread.
   */
  private fun handleSongFile(file: File?, notifyLoaded: (File?) -> Unit) {
    val data = sGameData ?: return notifyLoaded(file)
    val input = file ?: return notifyLoaded(file)

    val needDecrypt = data.decryptKey.isNullOrEmpty().not() &&
        data.decryptIv.isNullOrEmpty().not()

    if (!needDecrypt) {
      notifyLoaded(file)
      return
    }

    val runnable = Runnable {
      decryptSongAndNotify(data, input, notifyLoaded)
    }

    val executor = ioExecutor
    if (executor == null) {
      runnable.run()
    } else {
      executor.execute(runnable)
    }
  }

  /**
   * On any decryption exception, the stack trace is printed and JavaScript is told the path null.
   */
  private fun decryptSongAndNotify(
    data: GameData,
    input: File,
    notifyLoaded: (File?) -> Unit
  ) {
    val tempDir = File(data.tempSongDir)
    val outputFile = try {
      // The output name is fixed, so each decryption overwrites the previous temp.bin in
      // tempSongDir.
      File(tempDir, "temp.bin").also {
        decrypt(input, data.decryptKey!!, data.decryptIv!!, it)
      }
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }

    notifyLoaded(outputFile)
    // Deletion is queued through the bridge after notifyLoaded has been called.
    outputFile?.let {
      // delete temp file on JS thread after use
      javascriptBridge?.runOnJsThread { it.delete() }
    }
  }
}
