/*
 * Exercises the Cocos game engine host under Robolectric. GameHost is rebuilt for every test, and
 * CocosGameManager is driven with game loads, song data, lifecycle changes, results and restarts,
 * while JniBridge injects messages as the game would send them. Game events reach the test through
 * a registered handler that records action and payload pairs in order. Messages sent to the script
 * side are read from ScriptedGame.received, which is cleared before each test. Loading and song
 * handling complete on the main looper, so helpers idle it until a callback fires or a condition
 * holds, failing after three seconds.
 */
package com.welvolia.mep.gamesdk

import android.os.Bundle
import android.os.Looper
import com.cocos.lib.ScriptedGame
import com.google.flatbuffers.FlatBufferBuilder
import com.welvolia.mep.gamesdk.exception.GameErrorException
import com.welvolia.mep.gamesdk.exception.StackOverflowException
import com.welvolia.mep.gamesdk.model.GameData
import com.welvolia.mep.musicplayer.MusicPlayer
import org.cocos2dx.lib.GameV2Activity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The engine host as the game host activity sets it up. */
class GameHost : GameActivity() {
    /**
     * Calls loadNativeLibraries before building the game view, sets that view as the content, and
     * only then calls initGameEngines.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadNativeLibraries()
        setContentView(onCreateGameView())
        initGameEngines()
    }
}

@RunWith(RobolectricTestRunner::class)
class GameEngineTest {
    /**
     * Built in setUp for every test and paused, stopped and destroyed in tearDown. Any test that
     * pauses it must resume it again before finishing.
     */
    private lateinit var host: ActivityController<GameHost>
    private val events = mutableListOf<Pair<String, String>>()
    /**
     * A single instance compared by identity. A callback result of null (success) or any other
     * throwable ends the wait.
     */
    private val notLoaded = Exception("no answer")

    @Before
    fun setUp() {
        ScriptedGame.received.clear()
        host = Robolectric.buildActivity(GameHost::class.java).setup()
        // The handler is registered after the host is built. It records each game event in order
        // and returns false for every custom action.
        CocosGameManager.setGameEventHandler(object : GameEventHandler {
            override fun onGameEvent(action: String, payload: String) = events.add(action to payload)
            override fun onCustomAction(action: String, id: Int, params: JSONObject) = false
        })
    }

    @After
    fun tearDown() {
        host.pause().stop().destroy()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 3000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(done())
    }

    /**
     * Passes false as the fourth argument to every load. Returns null when the load succeeds, or
     * the throwable it reports.
     */
    private fun load(gameId: String, path: String, isV3: Boolean): Throwable? {
        var result: Throwable? = notLoaded
        CocosGameManager.loadGame(gameId, path, isV3, false) { result = it }
        idleUntil { result !== notLoaded }
        return result
    }

    /**
     * An empty folder, used as a v3 game path and also as the path for v2 loads in the tests that
     * do not inspect files.
     */
    private fun gameFolder() = File(host.get().filesDir, "game").apply { mkdirs() }

    /**
     * Only the song URL changes between calls; the cache directory is passed as a path and the
     * start time is zero.
     */
    private fun gameData(mp3Url: String) = GameData("g", "1", "", mp3Url, "", "s1", "Song", "Artist", "", false,
        host.get().cacheDir.path, false, startTime = 0f)

    @Test
    fun loadsAZippedGameInV2AndAFolderInV3() {
        // A one-entry zip. A v2 load must extract it into cacheDir/games/<gameId>/.
        val zip = File(host.get().cacheDir, "g2.zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("main.js"))
            it.write("game".toByteArray())
        }
        assertNull(load("g2", zip.path, false))
        assertEquals("game", File(host.get().cacheDir, "games/g2/main.js").readText())

        // A v3 load takes the folder as it is. It must emit an engineReady event whose payload
        // wraps an empty data object.
        assertNull(load("g3", gameFolder().path, true))
        assertTrue(events.contains("engineReady" to JSONObject(mapOf("type" to "engineReady", "data" to "{}")).toString()))
    }

    @Test
    fun answersTheSongRequestWithTheDecryptedSongAndStartsIt() {
        load("g", gameFolder().path, true)
        // the song file: a header line, the AES-CBC encrypted AudioPayload, a 72-byte block, the end marker
        val fbb = FlatBufferBuilder()
        val payload = fbb.createByteVector(byteArrayOf(0x49, 0x44, 0x33))
        fbb.startTable(3)
        fbb.addOffset(2, payload, 0)
        fbb.finish(fbb.endTable())
        val key = "songkey"
        val iv = "0123456789abcdef"
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // copyOf(16) pads the 7-byte key with zeros to 16 bytes, giving AES-128. The 16-character
        // IV supplies exactly 16 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray().copyOf(16), "AES"), IvParameterSpec(iv.toByteArray()))
        val song = File(host.get().cacheDir, "song.bin")
        song.writeBytes("v1\n".toByteArray() + cipher.doFinal(fbb.sizedByteArray()) + ByteArray(72) + "AMANOTESEOF".toByteArray())
        // the key and iv come in the song's URL, and the downloader gets the URL without them
        val url = "http://songs.test/song.bin?key=$key&iv=$iv"
        val downloads = mutableListOf<String>()
        // Records each requested URL and completes at once with the local file path.
        CocosGameManager.setDownloader { it, done -> downloads += it; done(song.path) }
        var shown: Throwable? = notLoaded
        CocosGameManager.setGameData(gameData(url)) { shown = it }
        idleUntil { shown !== notLoaded }

        assertNull(shown)
        assertEquals(listOf("http://songs.test/song.bin"), downloads)
        val decrypted = File(host.get().cacheDir, "temp.bin")
        // The script is told the original URL, including its query, together with the path of the
        // decrypted copy in the cache directory.
        assertTrue(ScriptedGame.received.contains("PlatformSdk.notifyLoadSongCompleted(${JSONObject.quote(url)}, ${JSONObject.quote(decrypted.path)});"))
        assertTrue(MusicPlayer.isPlaying())
        assertTrue(events.contains("songStartEvent" to "{}"))
        // the decrypted copy is deleted once the game has it
        idleUntil { !decrypted.exists() }
    }

    @Test
    fun keepsTheGamesValues() {
        load("g", gameFolder().path, false)
        // Stores a value under "best", then asks for it back. The reply to message 2 must carry
        // the stored value.
        JniBridge.sendGameEvent("""{"type":"custom_action","customAction":"set_data_for_key","messageId":1,"data":{"dataKey":"best","dataValue":"42"}}""")
        JniBridge.sendGameEvent("""{"type":"custom_action","customAction":"get_data_for_key","messageId":2,"data":{"dataKey":"best"}}""")
        idleUntil { ScriptedGame.received.contains("""custom_action {"messageId":2,"value":"42"}""") }
    }

    @Test
    fun pauseResumeFinishAndRestartReachTheEngine() {
        load("g", gameFolder().path, false)
        // A plain local file is used as the song, so no download or decryption takes place.
        val song = File(host.get().cacheDir, "song.mp3").apply { writeText("mp3") }.path
        CocosGameManager.setGameData(gameData(song))
        idleUntil { MusicPlayer.isPlaying() }

        // Pausing the host must tell the script onPause, stop the engine and stop the music.
        // Resuming restarts both before any idling, as the immediate assertions require.
        host.pause()
        idleUntil { ScriptedGame.received.contains("onPause {}") }
        assertFalse(ScriptedGame.running)
        assertFalse(MusicPlayer.isPlaying())
        host.resume()
        assertTrue(ScriptedGame.running)
        assertTrue(MusicPlayer.isPlaying())

        // a result carries the revives of its own game only
        fun resultRevives(): Int {
            val results = events.count { it.first == "send_game_result" }
            CocosGameManager.showResult()
            idleUntil { events.count { it.first == "send_game_result" } > results }
            return JSONObject(events.last { it.first == "send_game_result" }.second).getJSONObject("data").getInt("continue")
        }
        CocosGameManager.revive()
        assertEquals(1, resultRevives())
        // New game data resets the revive count: one revive gives 1, and after new data the count
        // is 0.
        CocosGameManager.setGameData(gameData(song))
        assertEquals(0, resultRevives())

        var restarted: Throwable? = notLoaded
        // Waits for a successful restart callback; a failing one would leave this wait to time
        // out.
        CocosGameManager.restart { restarted = it }
        idleUntil { restarted == null }
        assertTrue(ScriptedGame.received.contains("onRestartGame {}"))
    }

    @Test
    fun theEnginesOwnActivityResumesAndPausesIt() {
        load("g", gameFolder().path, false)
        // With the host paused the engine is stopped, so only the engine activity's focus and
        // pause can change its running state.
        host.pause()
        assertFalse(ScriptedGame.running)
        val engineActivity = Robolectric.buildActivity(GameV2Activity::class.java).setup().windowFocusChanged(true)
        assertTrue(ScriptedGame.running)
        engineActivity.pause()
        assertFalse(ScriptedGame.running)
        engineActivity.stop().destroy()
        // Resumes the host so that tearDown can pause it from the resumed state.
        host.resume()
    }

    @Test
    fun aGameErrorFailsTheLoad() {
        // A folder that does not exist fails the v3 load with GameErrorException and also emits an
        // "error" event.
        val error = load("g", File(host.get().filesDir, "missing").path, true)
        assertTrue(error is GameErrorException)
        idleUntil { events.any { it.first == "error" } }
    }

    @Test
    fun tenRepeatsOfAnErrorRestartTheGameAndFailTheLoad() {
        var result: Throwable? = notLoaded
        CocosGameManager.loadGame("g", gameFolder().path, false, false) { result = it }
        // All ten identical reports are sent before any idling, so they arrive back to back.
        repeat(10) { JniBridge.sendGameEvent("""{"type":"error","data":"{\"message\":\"boom\"}"}""") }
        idleUntil { result !== notLoaded }
        assertTrue(result is StackOverflowException)
        // the ninth report's debounce still fires, and the reporter is dropped after it
        idleUntil { events.count { it.first == "error" } == 2 && CocosGameManager.errorReporter == null }
    }
}
