/*
 * Drives the Flutter launcher activity under Robolectric, with the test acting as the Dart side:
 * it invokes the launcher's method channels through the engine's binary messenger and inspects the
 * calls the native side sends back to Dart. JUnit makes a new instance per test, so each test
 * starts its own SongServer, builds the activity through setup(), and then takes the messenger
 * from the application's Flutter engine. Replies and outgoing calls are delivered on the main
 * looper, so the test idles that looper until a Reply is marked done or another awaited call
 * appears, with a five-second deadline. The tests cover channel registration and tokens, ad event
 * reporting, song preloading, game selection and its failure dialog, the subscription popup, and
 * background and foreground notices.
 */
package com.welvolia.gameofsongs.ui.flutter

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import analytics.AnalyticsEvent
import app.events.EventBus
import app.flutter.getFlutterEngine
import com.innovation.gameofsongs.R
import com.welvolia.gameofsongs.ui.MainActivity
import java.io.File
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import songserver.SongServer

/** The launcher as it starts from the manifest, with the test playing the Dart side. */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private val server = SongServer().start()
    /**
     * Property initialisers run in declaration order, so the activity has been through create,
     * start and resume before the messenger below is looked up.
     */
    private val launcher = Robolectric.buildActivity(GosFlutterActivity::class.java).setup()
    private val messenger = getFlutterEngine(RuntimeEnvironment.getApplication()).dartExecutor.binaryMessenger

    @After
    fun stop() = server.stop()

    /**
     * Captures one channel outcome. Every path sets done, which is what idleUntil waits on. An
     * error keeps only its message, so a test can tell a failure (a String) from a success (a
     * Map). A not-implemented reply becomes the literal "notImplemented".
     */
    private class Reply : MethodChannel.Result {
        var value: Any? = null
        var done = false
        override fun success(result: Any?) { value = result; done = true }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { value = errorMessage; done = true }
        override fun notImplemented() { value = "notImplemented"; done = true }
    }

    /**
     * Asserts that callFromDart reports the call as taken for the channel, then blocks until the
     * reply arrives. The returned Reply may still hold a null value.
     */
    private fun call(channel: String, method: String, args: Any? = null): Reply {
        val reply = Reply()
        assertTrue(messenger.callFromDart("com.welvolia.mep/$channel", method, args, reply))
        idleUntil { reply.done }
        return reply
    }

    /**
     * Polls for up to 5000 ms. Each pass idles the main looper and then sleeps 5 ms, so work
     * finished on other threads can post its result back. It fails with "timed out" if the
     * condition is still false after the last check.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun registersItsChannelsAndServesTokensAndEvents() {
        // Sixty seconds puts a new token inside its last hour at once, so the later refresh call
        // must return a different token.
        server.tokenLifetimeSeconds = 60
        listOf("navigation-channel", "data-channel", "common-data-channel", "trace-performance-data-channel").forEach {
            assertTrue(messenger.hasHandler("com.welvolia.mep/$it"))
        }

        // The init reply is a map holding a non-empty token, and /get-token must then return that
        // same map unchanged.
        val init = call("data-channel", "/init-token", mapOf("original_app_user_id" to "u1")).value as Map<*, *>
        assertTrue((init["token"] as String).isNotEmpty())
        assertEquals(init, call("data-channel", "/get-token").value)
        // a token within its last hour is refreshed; a refresh that fails replies with an error
        val refreshed = call("data-channel", "/refresh-token").value as Map<*, *>
        assertTrue(refreshed["token"] != init["token"] && "POST /api/tokens/refresh" in server.requests)
        // A method the handler does not know is answered as not implemented, not as an error.
        assertEquals("notImplemented", call("data-channel", "/no-such-call").value)
        // With the server down the refresh request fails, so the reply is an error message (a
        // String) instead of a token map.
        server.stop()
        assertTrue(call("data-channel", "/refresh-token").value is String)

        // An event posted on the EventBus is forwarded to Dart as /track-event, and its name is
        // carried in the "event-name" argument; idling the looper delivers it.
        EventBus.post(AnalyticsEvent("button_click", mapOf("name" to "x")))
        shadowOf(Looper.getMainLooper()).idle()
        val sent = messenger.sentCalls().last { it.call.method == "/track-event" }
        assertEquals("button_click", sent.call.argument<String>("event-name"))
    }

    @Test
    fun initialisesIronSourceAndReportsItsAdEventsWithTheConnection() {
        // The init reply is ignored. The test waits for the fullads_request event the native side
        // emits afterwards and checks that its parameters include a "connection" entry.
        messenger.callFromDart("com.welvolia.mep/data-channel", "/init-ironsource", "user-1", Reply())
        idleUntil { messenger.sentCalls().any { it.call.argument<String>("event-name") == "fullads_request" } }
        val request = messenger.sentCalls().first { it.call.argument<String>("event-name") == "fullads_request" }
        assertTrue(request.call.argument<Map<String, Any>>("parameters")!!.containsKey("connection"))
    }

    @Test
    fun preloadsSongsAndServesTheirAvailabilityAndBytes() {
        // Before any preload the check answers false. An empty id list is answered with the exact
        // error text asserted below.
        val songs = mapOf("songIds" to listOf("plain-song"))
        fun preloaded(args: Any) = call("data-channel", "/is-preloaded-tutorial-songs", args).value
        assertEquals(false, preloaded(songs))
        assertEquals("songIds is must not be null or empty", preloaded(mapOf("songIds" to emptyList<String>())))
        // The preload is fire-and-forget with a game id added to the same map, so completion is
        // observed by polling the availability check until it returns true.
        messenger.callFromDart("com.welvolia.mep/data-channel", "/preload-tutorial-songs", songs + ("gameId" to "game-1"), Reply())
        idleUntil { preloaded(songs) == true }

        // The reply for a preloaded id must equal the served file's bytes, compared as a list; an
        // unknown id is answered with "fail to load".
        fun bytes(id: String) = call("data-channel", "/get-song-bytes", hashMapOf("url" to "u", "song-id" to id)).value
        assertEquals(File("stubs/songserver/data/files/plain.mp3").readBytes().toList(), bytes("plain-song"))
        assertEquals("fail to load", bytes("no-such-song"))
    }

    @Test
    fun answersEachGameSelectAndShowsEachFailedDownloadsDialogWhoseButtonsResetOrGoHome() {
        // The API URL comes from a system property. Stripping "api/" leaves the server root, from
        // which the game zip and icon URLs below are built.
        val base = System.getProperty("gos.song_api_url")!!.removeSuffix("api/")
        fun select(id: String) = messenger.callFromDart("com.welvolia.mep/navigation-channel", "/game-select", hashMapOf("game" to hashMapOf(
            "gameId" to id, "gameUrl" to base + "games/$id.zip", "gameEngineVersion" to "cocosv2", "gameName" to "X",
            "iconUrl" to base + "files/thumb.png"), "config" to hashMapOf<String, Any>()), Reply())
        // Counts the success notices sent to Dart. The waits compare against the count taken
        // before each select, so earlier notices do not satisfy them.
        fun preloads() = messenger.sentCalls().count { it.call.method == "/preload-game-engine-success" }
        // each selection is answered, a second one of the same game too
        val earlier = preloads()
        select("game-1")
        idleUntil { preloads() == earlier + 1 }
        select("game-1")
        idleUntil { preloads() == earlier + 2 }

        // The failure dialog is found by its fragment tag and is null whenever it is not showing.
        fun dialog() = launcher.get().supportFragmentManager.findFragmentByTag("game_downloaded_error") as DialogFragment?
        fun selectAndTap(button: Int) {
            select("game-x")
            idleUntil { dialog() != null }
            dialog()!!.requireView().findViewById<View>(button).performClick()
            idleUntil { dialog() == null }
        }
        selectAndTap(R.id.backButton)
        // Dismissing with the back button must also have reported a game_download_failed event to
        // Dart.
        assertTrue(messenger.sentCalls().any { it.call.argument<String>("event-name") == "game_download_failed" })
        // "get back later" reset the state, so the next failure shows the dialog again; "keep waiting" goes home
        fun homes() = messenger.sentCalls().count { it.call.method == "/pop-to-home-platform" }
        val before = homes()
        selectAndTap(R.id.button)
        assertEquals(before + 1, homes())
        // either way the next failure shows the dialog again
        selectAndTap(R.id.button)
    }

    @Test
    fun showsTheSubscriptionPopupThenOpensTheGameWithTheSubscriptionInfo() {
        // Scripts the Dart side. Only /subscription-popup is answered: the "refused" source gets
        // an error, and any other source gets true. Every other method, including any request for
        // subscription info, is not implemented.
        messenger.setDartSide { _, call, result ->
            when {
                call.method != "/subscription-popup" -> result.notImplemented()
                call.argument<String>("source") == "refused" -> result.error("", null, null)
                else -> result.success(true)
            }
        }
        val shadow = shadowOf(launcher.get())
        // Starts the popup flow, hands the resulting intent to the already running launcher
        // through newIntent, then idles until it is processed.
        fun popup(tag: String) {
            GosFlutterActivity.startWithPopup(launcher.get(), tag)
            launcher.newIntent(shadow.nextStartedActivity)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The refused popup must not start any activity.
        popup("refused")
        assertNull(shadow.peekNextStartedActivity())
        // the error ended the pending popup, so the next one is shown; unanswered info gives the default
        popup("home_menu")
        // The accepted popup opens MainActivity, carrying the popup tag and the default
        // subscription info map.
        val game = shadow.nextStartedActivity
        assertEquals(MainActivity::class.java.name, game.component!!.className)
        assertEquals("home_menu", game.getStringExtra("tag"))
        assertEquals(mapOf("isPurchased" to false, "isTrial" to false, "withoutAdsReward" to false, "subscriberType" to "none"),
            game.getSerializableExtra("subscriptionInfo"))
        // a launcher that the popup's intent creates shows it too
        GosFlutterActivity.startWithPopup(launcher.get(), "revive")
        // Here the intent is delivered to a newly built launcher instead of the running one. The
        // last popup request sent to Dart must carry the "revive" source.
        Robolectric.buildActivity(GosFlutterActivity::class.java, shadow.nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("revive", messenger.sentCalls().last { it.call.method == "/subscription-popup" }.call.argument<String>("source"))
    }

    @Test
    fun tellsDartWhenItGoesToTheBackgroundAndComesBack() {
        // setup() already resumed once, so the last three visibility notices must be foreground,
        // background, foreground. Earlier notices are ignored by takeLast.
        launcher.pause()
        launcher.resume()
        val sent = messenger.sentCalls().map { it.call.method }.filter { it == "/on-background" || it == "/on-foreground" }
        assertEquals(listOf("/on-foreground", "/on-background", "/on-foreground"), sent.takeLast(3))
    }
}
