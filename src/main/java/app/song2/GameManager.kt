/*
 * Runs games in the CocosGameManager engine. It downloads and unzips game archives into a
 * directory per URL, maps game ids to local paths, and wraps the engine's callback-style load,
 * restart, reset and set-data calls as cancellable suspend functions. The id-to-path map starts
 * from the bundled games.json on the first getLocalGamePath call, and download adds to it.
 * startGameEngine reads that map directly, so getLocalGamePath or download must run before it.
 * currentGame records which game is in the engine and whether it is loaded. Start and restart run
 * inside sharedExecution under the key from toGameKey, and clearGameEngineCache passes the same
 * key to cancelAsync.
 */
package app.song2

import android.app.Application
import com.welvolia.gameofsongs.domain.error.GosError
import com.welvolia.mep.gamesdk.CocosGameManager
import com.welvolia.mep.gamesdk.model.GameData
import app.events.EventBus
import game.analytics.ExitCode
import game.analytics.TrackingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import app.util.Sha1Hasher
import app.util.cancelAsync
import app.util.isNotTrue
import app.util.isOnline
import app.util.sharedExecution
import app.util.withConcurrencyLimit
import com.welvolia.mep.cocos2.JniHelper
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GameManager(
    private val fileManager: FileManager,
    private val engineFileManager: FileManager,
    private val application: Application,
    private val appCoroutineScope: CoroutineScope
) {
    /**
     * Wraps downloadGame in withConcurrencyLimit with a limit of 1. All URLs share this one
     * wrapper.
     */
    private val downloader: suspend (String) -> String = withConcurrencyLimit(::downloadGame, 1)

    /**
     * Names the target directory by the SHA-1 hex of the URL, so the same URL always maps to the
     * same directory. Returns the absolute path of the first entry listed inside that directory.
     */
    private suspend fun downloadGame(url: String): String {
        val gamesDir = application.filesDir.resolve("games")
        if (!gamesDir.exists() && !gamesDir.mkdirs()) throw IOException("can not create ${gamesDir.absolutePath}")

        val gameDir = gamesDir.resolve(Sha1Hasher.sha1Hex(url))
        if (gameDir.exists()) {
            // An existing directory counts as a finished download and is reused without fetching.
            // The catch below deletes directories left by failed attempts, so a half-unzipped one
            // is not reused.
            return gameDir.listFiles()!![0].absolutePath
        }
        try {
            // The online state is only logged here. It does not stop the fetch.
            val isOnline = application.isOnline()
            Timber.i("isOnline: $isOnline")
            val tempFile = fileManager.fetch(url)
            Timber.d("game download success")
            EventBus.post(TrackingEvent.UnzipGameStart)
            // A nonzero result from nativeUnzip becomes an IOException, so it takes the same catch
            // path as a failed fetch.
            if (JniHelper.INSTANCE.nativeUnzip(tempFile.absolutePath, gameDir.absolutePath) != 0) throw IOException("Can't unzip ${tempFile.absolutePath}")
            EventBus.post(TrackingEvent.UnzipGameEnd(ExitCode.Success))
        } catch (e: Exception) {
            val errMsg = e.message ?: "Unzip failed"
            // Every failure, including a fetch error before unzipping, is reported as UnzipGameEnd
            // with Code601. A null message is replaced by "Unzip failed".
            EventBus.post(TrackingEvent.UnzipGameEnd(ExitCode.Code601, errMsg))
            gameDir.deleteRecursively()
            throw e
        }
        return gameDir.listFiles()!![0].absolutePath
    }

    /**
     * Null means no game is in the engine. isLoaded is set false while a restart or reset is
     * pending, so startGameEngine will load the game again.
     */
    private var currentGame: GameEngineState? = null

    // Filled lazily from the bundled games.json on the first lookup
    private lateinit var localGameInfo: ConcurrentHashMap<String, String>

    /**
     * Returns at once when the id already has a path, from games.json or an earlier download.
     * Otherwise the resulting path is stored under gameId. Any exception is replaced by
     * GosError.GameDownloadFailed, and the original cause is not kept.
     */
    suspend fun download(gameId: String, url: String) {
        if (getLocalGamePath(gameId) != null) return
        try {
            val path = sharedExecution("GameManager.$url") {
                downloader.invoke(url)
            }
            localGameInfo[gameId] = path!!
        } catch (e: Exception) {
            throw GosError.GameDownloadFailed
        }
    }

    init {
        val gameManager = CocosGameManager
        // Engine fetches go through engineFileManager. A failure is logged and passed on as a null path.
        gameManager.setDownloader { url, completion ->
            appCoroutineScope.launch(Dispatchers.IO) {
                val path = try {
                    engineFileManager.fetch(url)
                } catch (e: Exception) {
                    Timber.w(e, "CocosGameManager.download failed")
                    null
                }
                completion.invoke(path?.absolutePath)
            }
        }
        // Gives the engine Dispatchers.IO as its executor for IO work.
        gameManager.setIoExecutor(Dispatchers.IO.asExecutor())
    }

    /**
     * Suspends until the engine calls back. A null error resumes normally; a non-null error is
     * rethrown to the caller.
     */
    suspend fun awaitLoadGame(
        gameId: String,
        path: String,
        isV3: Boolean,
        isRestartable: Boolean
    ) = suspendCancellableCoroutine { continuation ->
        Timber.d("awaitLoadGame() called")
        // When the caller is cancelled, for example by the withTimeout in startGameEngine, the
        // engine game is quit without a result.
        continuation.invokeOnCancellation {
            Timber.d(it, "awaitLoadGame => canceled is called")
            CocosGameManager.quitGameWithoutResult()
        }
        CocosGameManager.loadGame(gameId, path, isV3, isRestartable) {
            if (it == null) {
                Timber.d("game load done")
                continuation.resume(Unit)
            } else {
                Timber.d("game load failed: $it")
                continuation.resumeWithException(it)
            }
        }
    }

    suspend fun awaitResetGameEngine() = suspendCancellableCoroutine { continuation ->
        Timber.d("awaitResetGameEngine() called")
        continuation.invokeOnCancellation {
            Timber.d(it, "awaitResetGameEngine => canceled is called")
            CocosGameManager.quitGameWithoutResult()
        }
        // This callback takes no error argument, so the reset always resumes normally.
        CocosGameManager.resetGameEngine {
            Timber.d("reset game engine done")
            continuation.resume(Unit)
        }
    }

    /**
     * Clears state and forces an engine reset, waits 200 ms, then quits the game.
     */
    suspend fun exitGame() {
        clearGameEngineCache(true)
        delay(200)
        quitGame()
    }

    suspend fun awaitRestartGame() {
        suspendCancellableCoroutine { continuation ->
            Timber.d("awaitRestartGame() called")
            continuation.invokeOnCancellation {
                Timber.d(it, "awaitRestartGame => canceled is called")
                CocosGameManager.quitGameWithoutResult()
            }
            CocosGameManager.restart {
                if (it == null) {
                    Timber.d("game restart done")
                    continuation.resume(Unit)
                } else {
                    Timber.d("game restart failed: $it")
                    continuation.resumeWithException(it)
                }
            }
        }
    }

    suspend fun clearGameEngineCache(resetGameEngine: Boolean) {
        Timber.d("clearGameEngineCache() called")
        // Does nothing when no game is current.
        val gameId = currentGame?.gameId ?: return
        cancelAsync(toGameKey(gameId))
        currentGame = currentGame?.copy(isLoaded = false)
        // When resetGameEngine is true, the engine reset always runs. Otherwise isNotTrue applied
        // to isRestartable decides whether to return early here.
        if (!resetGameEngine && !isNotTrue(currentGame?.isRestartable)) return
        awaitResetGameEngine()
    }

    suspend fun getLocalGamePath(gameId: String): String? {
        return withContext(Dispatchers.IO) {
            // Filled under a lock, so two first lookups on IO threads don't each assign a map.
            synchronized(this@GameManager) {
                // The map is marked initialized before parsing. If games.json is missing or
                // malformed, the error is logged, the map keeps only the entries read so far, and
                // parsing is never retried.
                if (!::localGameInfo.isInitialized) {
                    localGameInfo = ConcurrentHashMap()

                    runCatching {
                        // games.json is expected to be a flat JSON object. getString reads each
                        // value as a string path, for example {"g1":"path"} gives g1 → path.
                        application.assets.open("games/games.json").use { inputStream ->
                            val text = inputStream.bufferedReader().use { reader -> reader.readText() }
                            val jsonObject = JSONObject(text)
                            val iterator = jsonObject.keys()
                            while (iterator.hasNext()) {
                                val key = iterator.next()
                                val value = jsonObject.getString(key)
                                localGameInfo[key] = value
                            }
                        }
                    }.onFailure { Timber.e(it, "getLocalGamePath failed") }
                }
            }
            // Read outside the lock. The map is a ConcurrentHashMap because download writes to it.
            localGameInfo[gameId]
        }
    }

    fun quitGame() {
        CocosGameManager.quitGameWithoutResult()
    }

    private fun toGameKey(gameId: String): String = "GameManager.$gameId"

    suspend fun restartGameEngine(timeout: Long) {
        Timber.d("restartGameEngine() called")
        // Throws IllegalStateException when no game has been started.
        val game = checkNotNull(currentGame) { "GameEngine is not loaded" }
        sharedExecution(toGameKey(game.gameId)) {
            // If the restart fails or times out, isLoaded stays false, so the next startGameEngine
            // loads the game again.
            currentGame = game.copy(isLoaded = false)
            withTimeout(timeout) {
                awaitRestartGame()
            }
            currentGame = game.copy(isLoaded = true)
        }
    }

    suspend fun setGameData(data: GameData) {
        suspendCancellableCoroutine { continuation ->
            Timber.d("setGameData() called")
            continuation.invokeOnCancellation {
                Timber.d(it, "setGameData => canceled is called")
                CocosGameManager.quitGameWithoutResult()
            }
            CocosGameManager.setGameData(data) {
                Timber.d("set game data done")
                if (it == null) {
                    continuation.resume(Unit)
                } else {
                    continuation.resumeWithException(it)
                }
            }
        }
    }

    /**
     * Calling it twice for the same id while loaded returns early the second time. A different id
     * replaces the current game.
     */
    suspend fun startGameEngine(
        gameId: String,
        isV3: Boolean,
        isRestartable: Boolean,
        timeout: Long
    ) {
        sharedExecution(toGameKey(gameId)) {
            if (currentGame?.gameId == gameId && currentGame?.isLoaded == true) {
                Timber.d("startGameEngine => game is loaded")
                return@sharedExecution
            }
            // Cleared before loading, so a failed or timed-out load leaves no current game.
            currentGame = null
            // An id with no known local path fails with GosError.GameEngineLoadFailed before
            // anything is loaded.
            val path = localGameInfo[gameId] ?: throw GosError.GameEngineLoadFailed
            withTimeout(timeout) {
                awaitLoadGame(gameId, path, isV3, isRestartable)
            }
            currentGame = GameEngineState(gameId, isV3, isRestartable, true)
        }
    }
}
