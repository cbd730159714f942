/*
 * Checks the analytics middlewares on the shared EventBus. Tracking events pass only inside a game
 * song session, they gain the session id, and an end event gains a duration measured from its
 * start. A repeated download start and end pair is dropped. The bus is reset after each test, so
 * the listener and middlewares added in setUp do not pile up across tests.
 */
package game.analytics

import analytics.AnalyticsEvent
import app.events.Event
import app.events.EventBus
import app.events.EventListener
import com.welvolia.mep.gamesdk.model.GameMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class MiddlewareChainTest {
    private val received = mutableListOf<Event>()

    @Before
    fun setUp() {
        EventBus.addListener(object : EventListener {
            override fun onEvent(event: Event) {
                received += event
            }
        })
        EventBus.addMiddlewares(MiddlewareFactory.createMiddlewares())
    }

    @After
    fun tearDown() = EventBus.reset()

    @Test
    fun sessionIdDurationAndDuplicateRules() {
        EventBus.post(TrackingEvent.LoadAudioStart)
        assertTrue("tracking events outside a session are dropped", received.isEmpty())

        EventBus.post(
            TrackingEvent.GameSongSessionStart(GameMode.Single),
            TrackingEvent.DownloadGameStart,
            TrackingEvent.DownloadGameEnd(ExitCode.Success),
            TrackingEvent.DownloadGameStart,
            AnalyticsEvent("button_click", mapOf("name" to "pause_resume")),
            TrackingEvent.DownloadGameEnd(ExitCode.Code601),
            TrackingEvent.GameSessionLoadDone.Success,
            TrackingEvent.LoadAudioStart,
        )

        // Of the eight events posted, three are missing: the second DownloadGameStart, the
        // DownloadGameEnd with Code601, and the trailing LoadAudioStart.
        assertEquals(
            listOf("game_song_session_start", "download_game_start", "download_game_end", "button_click", "game_session_load_done"),
            received.map { it.name },
        )
        val sessionId = received[0].params[SessionIdMiddleware.SESSION_ID]
        // Every tracking event carries the id taken from the session start. The plain
        // AnalyticsEvent at index 3 passes through without one.
        assertTrue(received.filter { it.name != "button_click" }.all { it.params[SessionIdMiddleware.SESSION_ID] == sessionId })
        assertFalse(received[3].params.containsKey(SessionIdMiddleware.SESSION_ID))
        // The success end gets a Float duration of at least 0 and exit_code 200 for
        // ExitCode.Success.
        assertTrue((received[2].params["duration"] as Float) >= 0f)
        assertEquals(200, received[2].params["exit_code"])
    }

    @Test
    fun anEndWithoutItsStartReportsMinusOne() {
        EventBus.post(TrackingEvent.GameSongSessionStart(GameMode.Single), TrackingEvent.UnzipGameEnd(ExitCode.Success))

        // UnzipGameEnd has no matching start in this session, so its duration is -1.
        assertEquals(-1f, received.last().params["duration"])
    }
}
