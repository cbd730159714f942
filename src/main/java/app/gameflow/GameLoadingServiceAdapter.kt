/*
 * Remembers the song picked by onSongSelect, or clears it in onNoSongListGameSelect, and later
 * turns that choice into a GameData. loadSong loads the remembered song, downloads the game,
 * starts or restarts the engine and packs the song, game path and Config into one GameData.
 * loadNoSongListGame takes the same game path but leaves every song field as an empty string.
 * onSongSelect must run before loadSong, or loadSong's check throws IllegalStateException with "no
 * song selected". The remaining methods hand straight over to GameManager or CocosGameManager.
 */
package app.gameflow

import android.app.Application
import app.song2.GameManager
import app.song2.SongManager
import com.welvolia.gameofsongs.domain.network.response.GameConfig
import com.welvolia.mep.gamesdk.CocosGameManager
import com.welvolia.mep.gamesdk.model.Config
import com.welvolia.mep.gamesdk.model.GameData
import com.welvolia.mep.gamesdk.model.GameMode
import logging.Logger

/**
 * Loads what the launcher and the game host play: the game files (GameManager), the song
 * (SongManager) and the game in the engine. The host hands the returned GameData to the engine
 * when it shows the game.
 */
class GameLoadingServiceAdapter(
    private val gameManager: GameManager,
    private val songManager: SongManager,
    private val application: Application,
) {
    // the song chosen last; loadSong plays it
    private var songId: String? = null

    /** Reads the list of the games that ship with the app. */
    suspend fun prepare() {
        gameManager.getLocalGamePath("")
    }

    /**
     * Only the song id is kept; loadSong takes the game arguments again when it is called.
     */
    fun onSongSelect(gameId: String, gameUrl: String, isV3: Boolean, songId: String, gameConfig: GameConfig) {
        Logger.log("onSongSelect: $gameId, $songId")
        this.songId = songId
    }

    /**
     * Clearing the id makes a later loadSong fail its check instead of playing the song chosen
     * before.
     */
    fun onNoSongListGameSelect(gameConfig: GameConfig, gameId: String, gameUrl: String, isV3: Boolean) {
        Logger.log("onNoSongListGameSelect: $gameId")
        songId = null
    }

    suspend fun downloadGame(gameId: String, gameUrl: String) = gameManager.download(gameId, gameUrl)

    suspend fun loadSong(
        gameId: String,
        gameUrl: String,
        isV3: Boolean,
        gameVersion: String,
        isOnboarding: Boolean,
        gameConfig: GameConfig,
        isRestartGame: Boolean,
    ): GameData {
        // The song loads before the game, so a failing loadPlayableSong stops the call before any
        // download or engine start; a null isAutoContent counts as false.
        val song = songManager.loadPlayableSong(checkNotNull(songId) { "no song selected" }, gameId, gameConfig.isAutoContent == true)
        val gamePath = loadGame(gameId, gameUrl, isV3, gameConfig, isRestartGame)
        // Only the ordinal of the mode goes into GameData, and this path gives only Onboarding or
        // Single.
        val mode = if (isOnboarding) GameMode.Onboarding else GameMode.Single
        return GameData(
            gameId, gameVersion, gamePath, song.mp3Url, song.levelUrl, song.songId, song.songName, song.artistName,
            song.thumbnailUrl, song.isAutoContent, tempSongDir(), isV3, mode.ordinal, config(gameConfig),
            song.startTime, song.endTime, song.extraParam, decryptKey = song.decryptKey, decryptIv = song.decryptIv,
        )
    }

    /**
     * isFirstTime is only logged; it changes nothing in the returned data.
     */
    suspend fun loadNoSongListGame(gameId: String, gameUrl: String, isV3: Boolean, isFirstTime: Boolean, config: GameConfig): GameData {
        val gamePath = loadGame(gameId, gameUrl, isV3, config, false)
        Logger.log("loadNoSongListGame: $gameId, first time: $isFirstTime")
        // Mode NoSongList and isNoSongList = true mark the data as having no song, and the song
        // URLs, ids and names stay empty.
        return GameData(
            gameId, "", gamePath, "", "", "", "", "", "", config.isAutoContent == true, tempSongDir(), isV3,
            GameMode.NoSongList.ordinal, config(config), isNoSongList = true,
        )
    }

    suspend fun cleanUpEngine() = gameManager.exitGame()

    fun stopEngine() = gameManager.quitGame()

    fun getGameResult() = CocosGameManager.showResult()

    /**
     * The steps run in order: download, then engine start, then path lookup. checkNotNull throws
     * IllegalStateException when no local path exists after the engine step. A restart passes only
     * the timeout, so gameId, isV3 and isRestartable do not reach the engine on that path.
     */
    private suspend fun loadGame(gameId: String, gameUrl: String, isV3: Boolean, config: GameConfig, isRestartGame: Boolean): String {
        gameManager.download(gameId, gameUrl)
        if (isRestartGame) gameManager.restartGameEngine(ENGINE_TIMEOUT_MS)
        else gameManager.startGameEngine(gameId, isV3, config.isRestartable == true, ENGINE_TIMEOUT_MS)
        return checkNotNull(gameManager.getLocalGamePath(gameId))
    }

    /**
     * Gives the absolute path of cacheDir/song_temp; this code does not create the directory.
     */
    private fun tempSongDir() = application.cacheDir.resolve("song_temp").absolutePath

    /**
     * Null flags become false, and a null loop becomes 3.
     */
    private fun config(gameConfig: GameConfig) = Config(
        isEndlessMode = gameConfig.isEndlessMode == true,
        loop = gameConfig.loop ?: 3,
        gameBuildConfig = gameConfig.gameBuildConfig,
        lowDevice = gameConfig.lowDevice,
    )

    private companion object {
        // 30 seconds, used for both starting and restarting the engine.
        const val ENGINE_TIMEOUT_MS = 30_000L
    }
}
