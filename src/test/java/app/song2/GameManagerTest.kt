/*
 * Runs a game through download, engine start and song data on the IO dispatcher while the test
 * pumps the main looper, then checks the unzipped files, the player and the messages the game
 * script got. A second test checks that cancelAsync cancels a run started under the same key by
 * sharedExecution. The song server is started for each test instance and stopped after each test.
 */
package app.song2

import android.os.Looper
import com.cocos.lib.ScriptedGame
import com.welvolia.gameofsongs.AppModule
import com.welvolia.mep.gamesdk.CocosGameManager
import com.welvolia.mep.gamesdk.GameHost
import com.welvolia.mep.gamesdk.model.GameData
import com.welvolia.mep.musicplayer.MusicPlayer
import kotlinx.coroutines.Dispatchers
import app.util.cancelAsync
import app.util.sharedExecution
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import songserver.SongServer
import java.io.File

/** A game from the song server stand-in: downloaded, unzipped, loaded; its encrypted song is fetched, decrypted and started. */
@RunWith(RobolectricTestRunner::class)
class GameManagerTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which stop()
     * ends.
     */
    private val server = SongServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun downloadsLoadsAndPlaysAGame() {
        val host = Robolectric.buildActivity(GameHost::class.java).setup().get()
        val scope = AppModule.provideAppScope(host.application)
        val files = AppModule.provideFileManager(host.application, scope, AppModule.provideOkHttpClient())
        val games = GameManager(files, files, host.application, scope)
        // A property value ending in api/ loses that suffix, giving the root that the game zip and
        // encrypted song URLs are built under.
        val base = System.getProperty(AppModule.SONG_API_URL)!!.removeSuffix("api/")
        val work = scope.async(Dispatchers.IO) {
            games.download("game-1", base + "games/game-1.zip")
            games.startGameEngine("game-1", false, false, 5000)
            games.setGameData(GameData("game-1", "1", "", base + "enc/k1/0123456789abcdef/plain.mp3?key=k1&iv=0123456789abcdef",
                "", "s", "Song", "Artist", "", false, host.cacheDir.path, false))
        }
        // Main-thread work only runs when the test idles the looper, so the loop pumps it every 5
        // ms until the job ends or 5 s of wall time pass.
        val end = System.currentTimeMillis() + 5000
        while (!work.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // getCompleted throws if the job is still running and rethrows its failure, so a timeout
        // or error fails the test here.
        work.getCompleted()
        assertTrue(File(host.filesDir, "games").walk().any { it.name == "main.js" })
        assertTrue(MusicPlayer.isPlaying())
        // The game script must have been told the song loaded, with the decrypted file's path in
        // the message.
        assertTrue(ScriptedGame.received.any { it.startsWith("PlatformSdk.notifyLoadSongCompleted") && it.contains("temp.bin") })
    }

    @Test
    fun cancellingAKeysSharedWorkCancelsItsRun() = runBlocking {
        val work = async { sharedExecution("game-x") { delay(60_000) } }
        // The pause lets the shared run start before it is cancelled by key.
        delay(100)
        cancelAsync("game-x")
        delay(100)
        assertTrue(work.isCancelled)
    }
}
