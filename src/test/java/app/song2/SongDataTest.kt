/*
 * Builds the data layer from AppModule's providers against a locally started song server and
 * checks song loading, caching, preloading, error mapping, token refresh and connection release.
 * Every field is built anew for each test, while EventBus listeners are static and so are reset
 * after each test. Counts of server.requests show which steps reached the network and which were
 * answered from cache.
 */
package app.song2

import app.events.Event
import app.events.EventBus
import app.events.EventListener
import app.util.getGosPreferences
import com.welvolia.gameofsongs.AppModule
import com.welvolia.gameofsongs.domain.error.GosError
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import songserver.SongServer

/** The data layer as AppModule joins it, against the song server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SongDataTest {
    private val server = SongServer().start()
    private val app = RuntimeEnvironment.getApplication()
    private val client = AppModule.provideOkHttpClient()
    private val gson = AppModule.provideGson()
    private val retrofit = AppModule.provideRetrofit(client, gson)
    private val scope = AppModule.provideAppScope(app)
    private val files = AppModule.provideFileManager(app, scope, client)
    private val songs = AppModule.provideSongManager(app, files, AppModule.provideSongApi(retrofit), AppModule.provideSessionStore(app), gson)
    /**
     * The reference bytes that both the plain and the decrypted mp3 must equal, read relative to
     * the working directory.
     */
    private val mp3 = File("stubs/songserver/data/files/plain.mp3").readBytes()

    @After
    fun stop() {
        server.stop()
        // Listeners added in one test would otherwise keep receiving the next test's events.
        EventBus.reset()
    }

    @Test
    fun loadsASongWithItsFilesAndDecryptsAnEncryptedMp3() = runBlocking {
        val events = mutableListOf<String>()
        EventBus.addListener(object : EventListener {
            override fun onEvent(event: Event) { events += event.name }
        })
        val plain = songs.loadPlayableSong("plain-song", "game-1", false)
        // A single load emits exactly these three events, in this order.
        assertEquals(listOf("load_audio_start", "song_request", "load_audio_end"), events)
        assertEquals("Stub Artist, Second Artist", plain.artistName)
        assertEquals(1.5f, plain.startTime)
        // mp3Url is a local file path, not a URL to fetch.
        assertArrayEquals(mp3, File(plain.mp3Url).readBytes())
        // the manual config of (game-1, plain-song) has the level file downloaded
        assertEquals(File("stubs/songserver/data/files/plain-song.level").readText(), File(plain.levelUrl).readText())
        // The thumbnail is fetched through the file manager; the check reads its first byte as an
        // unsigned value.
        assertEquals(137, files.fetch(plain.thumbnailUrl).readBytes()[0].toInt() and 0xff)

        val encrypted = songs.loadPlayableSong("encrypted-song", "game-1", false)
        assertArrayEquals(mp3, File(encrypted.mp3Url).readBytes())
        // Only the (game-1, plain-song) config downloads its level file, so this song's level
        // stays a remote URL.
        assertTrue(encrypted.levelUrl.startsWith("http"))
    }

    @Test
    fun aSecondLoadComesFromTheCache() = runBlocking {
        val first = songs.loadPlayableSong("encrypted-song", "game-1", false)
        val answered = server.requests.size
        assertEquals(first, songs.loadPlayableSong("encrypted-song", "game-1", false))
        // An unchanged request count means the second load made no network call.
        assertEquals(answered, server.requests.size)
    }

    @Test
    fun preloadsAListOfSongs() = runBlocking {
        songs.preLoad(listOf("plain-song", "encrypted-song"))
        assertTrue(songs.isSongCached("plain-song") && songs.isSongCached("encrypted-song"))
        // Both ids go in one batched request.
        assertEquals(1, server.requests.count { it.startsWith("GET /api/songs?ids=") })
        val answered = server.requests.size
        songs.preLoad(listOf("plain-song", "encrypted-song"))
        // Songs that are already cached are not requested again.
        assertEquals(answered, server.requests.size)
    }

    @Test
    fun givesThePreviewBytesOfASong() = runBlocking {
        assertArrayEquals(mp3, songs.getSongBytes("plain-song")!!.toByteArray())
    }

    @Test
    fun aTakenDownSongAndAFailingRequestMapToTheirErrors() {
        // runBlocking rethrows the load's exception, and runCatching turns it into the returned
        // value, or null on success.
        fun error(id: String) = runCatching { runBlocking { songs.loadPlayableSong(id, "game-1", false) } }.exceptionOrNull()
        // assertSame holds because each error is a single shared instance.
        assertSame(GosError.ContentTakenDown, error("taken-down-song"))
        assertSame(GosError.SongRequestFailed, error("no-such-song"))
    }

    @Test
    fun tokensAreFetchedReusedWhileFreshAndRefreshedWhenNot() = runBlocking {
        val tokens = AppModule.provideTokenManager(app, scope, AppModule.provideTokenApi(retrofit))
        tokens.saveUserId("user-1")
        server.tokenLifetimeSeconds = 1800 // stale at once: less than an hour left
        // With no token saved, this call takes a new one from POST /api/tokens.
        tokens.ensureTokenIsRefresh()
        val stale = tokens.getAccessToken()
        server.tokenLifetimeSeconds = 7200
        // The 1800 s token is already stale, so this call refreshes it, now with 7200 s of life;
        // the next call finds it fresh and sends nothing, which leaves exactly two requests.
        tokens.ensureTokenIsRefresh()
        tokens.ensureTokenIsRefresh()
        assertEquals(listOf("POST /api/tokens", "POST /api/tokens/refresh"), server.requests)
        assertNotEquals(stale, tokens.getAccessToken())
        assertTrue(tokens.getMediaUrl()!!.startsWith("http://"))
        // a fresh token whose payload holds base64url's "-" or "_" is kept too
        app.getGosPreferences("token").edit().putString("access_token", "e30.eyJleHAiOjQxMDI0NDQ4MDAsInN1YiI6Ij8_PyJ9.").commit()
        tokens.ensureTokenIsRefresh()
        // Still two requests: the token written straight into preferences counts as fresh and is
        // not refreshed.
        assertEquals(2, server.requests.size)
    }

    @Test
    fun aFailedDownloadReleasesItsConnection() = runBlocking {
        val base = System.getProperty(AppModule.SONG_API_URL)!!.removeSuffix("api/")
        assertTrue(runCatching { files.fetch(base + "files/missing.mp3") }.isFailure)
        // Idle count equal to the total count means the failed response did not leave a connection
        // in use.
        assertEquals(client.connectionPool.idleConnectionCount(), client.connectionPool.connectionCount())
    }
}
