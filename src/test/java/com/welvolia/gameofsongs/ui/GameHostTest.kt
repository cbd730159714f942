/*
 * Drives the game host end to end: the launcher activity is built for each test, the test answers
 * the app's calls to Dart through a scripted Dart side and sends Dart's calls with fromDart, and
 * openSong selects a game and a song until the launcher starts MainActivity. Each test then moves
 * the host through its screens by clicking views, sending game events through JniBridge or moving
 * the clock. It checks the view model state, the overlay fragment, the calls sent to Dart and the
 * activity the host starts. idleUntil pumps the main looper between steps and fails the test after
 * 10 s.
 */
package com.welvolia.gameofsongs.ui

import android.os.Looper
import java.time.Duration
import android.view.View
import androidx.fragment.app.DialogFragment
import com.welvolia.gameofsongs.ui.revive.ReviveFragment
import com.welvolia.gameofsongs.ui.revive.ReviveVipFragment
import com.welvolia.gameofsongs.ui.dialog.quitgame.QuitGameDialog
import androidx.fragment.app.Fragment
import org.robolectric.android.controller.ActivityController
import com.welvolia.mep.gamesdk.JniBridge
import com.innovation.gameofsongs.R
import com.welvolia.gameofsongs.ui.globalnavigation.GlobalNavigationFragment
import com.welvolia.gameofsongs.ui.taptoplay.TapToPlayFragment
import app.flutter.getFlutterEngine
import app.gameflow.Screen
import com.cocos.lib.ScriptedGame
import com.welvolia.gameofsongs.ui.flutter.GosFlutterActivity
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import org.json.JSONObject
import com.welvolia.gameofsongs.ui.commercialbreak.CommercialBreakFragment
import songserver.SongServer

/** The game host as the launcher opens it, with the test playing the Dart side and the stand-ins the rest. */
@RunWith(RobolectricTestRunner::class)
class GameHostTest {
    /**
     * A new server for each test instance, stopped by stop() after the test.
     */
    private val server = SongServer().start()
    /**
     * A property value ending in api/ loses that suffix, and game and file URLs are built under
     * the root left over.
     */
    private val base = System.getProperty("gos.song_api_url")!!.removeSuffix("api/")
    /**
     * setup() takes the launcher through create, start and resume before any test step; its
     * controller later delivers new intents to the same launcher.
     */
    private val launcherController = Robolectric.buildActivity(GosFlutterActivity::class.java).setup()
    private val launcher = launcherController.get()
    /**
     * Set only by openSong; later steps that tear the host down or hand it a new intent need
     * openSong to have run first.
     */
    private lateinit var hostController: ActivityController<MainActivity>
    /**
     * Every call the tests send as Dart, and every call the app sends to Dart, goes through this
     * messenger.
     */
    private val messenger = getFlutterEngine(RuntimeEnvironment.getApplication()).dartExecutor.binaryMessenger

    // frames run only as the clock moves, so endless animations (the loading spin) don't keep idle() busy
    @Before
    fun pauseFrames() {
        ShadowChoreographer.setPaused(true)
        // The game script's message list is static, so it is emptied before each test to hold only
        // that test's messages.
        ScriptedGame.received.clear()
    }

    @After
    fun stop() = server.stop()

    /**
     * Each pass advances the looper by 16 ms of its clock and sleeps 5 ms of real time so other
     * threads can progress; the 10 s limit is wall time, and a condition still false then fails
     * with timed out.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        assertTrue("timed out", condition())
    }

    /**
     * Sends a call as Dart would, under the shared channel prefix, and ignores the answer.
     */
    private fun fromDart(method: String, args: Any?, channel: String = "navigation-channel") =
        messenger.callFromDart("com.welvolia.mep/$channel", method, args, object : MethodChannel.Result {
            override fun success(result: Any?) = Unit
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = Unit
            override fun notImplemented() = Unit
        })

    // interstitialAllowed null: Dart has no handler for the interstitial query
    private fun openSong(songId: String = "plain-song", interstitialAllowed: Boolean? = false, vip: Boolean = false): MainActivity {
        // Answers the subscription query from vip, the interstitial query from interstitialAllowed
        // or as not implemented when it is null, and any other call with null.
        messenger.setDartSide { _, call, result ->
            when (call.method) {
                "/get-subscription-info" -> result.success(hashMapOf("isPurchased" to vip))
                "/get-should-show-interstitial-ad" -> interstitialAllowed?.let(result::success) ?: result.notImplemented()
                else -> result.success(null)
            }
        }
        // An ad play-time interval of 0 only when interstitials are allowed, 15 when they are
        // false or unanswered.
        fromDart("/game-select", hashMapOf(
            "game" to hashMapOf("gameId" to "game-1", "gameUrl" to base + "games/game-1.zip", "gameEngineVersion" to "cocosv2",
                "gameName" to "Game One", "iconUrl" to base + "files/thumb.png", "buildVersion" to "1"),
            "config" to hashMapOf("isRestartable" to false), "interval-ads-playtime" to if (interstitialAllowed == true) 0 else 15,
        ))
        // The song is selected only after the engine preload has been reported.
        idleUntil { messenger.sentCalls().any { it.call.method == "/preload-game-engine-success" } }
        fromDart("/song-select", hashMapOf("song" to hashMapOf("id" to songId, "name" to "A Song")))
        // Selecting the song makes the launcher start the host, and that started intent is the one
        // the host is built with.
        idleUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        hostController = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        return hostController.get()
    }

    @Test
    fun opensASongFromTheLauncherAndPlaysIt() {
        val host = openSong()
        idleUntil { host.viewModel.state.value.viewState == Screen.GamePlaying }
        // the host told the home UI of each step: song loaded, game shown
        val sent = messenger.sentCalls().map { it.call }
        // indexOfFirst gives -1 for a missing call, so the range check also fails when either call
        // is absent: loaded 3 and shown 5 pass, loaded -1 fails.
        val loaded = sent.indexOfFirst { it.method == "/song-load-succeed" }
        val shown = sent.indexOfFirst { it.method == "notify-load-game" && it.argument<Boolean>("is_success") == true }
        assertTrue(loaded in 0 until shown)
        assertEquals("plain-song", host.viewModel.state.value.gameData?.songId)
        // The game script's notice of the loaded song is awaited separately from the screen
        // change.
        idleUntil { ScriptedGame.received.any { it.contains("notifyLoadSongCompleted") } }
    }

    @Test
    fun theSessionStartsWhenDartDoesNotAnswerTheInterstitialQuery() {
        // With no answer to the interstitial query, the host must still reach both the game screen
        // and a game session.
        val host = openSong(interstitialAllowed = null)
        idleUntil { host.viewModel.state.value.viewState == Screen.GamePlaying && host.viewModel.state.value.isInGameSession }
    }

    @Test
    fun leavingWhileTheSongLoadsShowsNoError() {
        val host = openSong()
        idleUntil { host.viewModel.state.value.viewState == Screen.SongLoadSucceed }
        // The host is torn down while the song is loading; one second of looper time lets pending
        // load steps run before the error is checked.
        hostController.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, host.viewModel.state.value.loadGameError)
    }

    /**
     * Clicks the view with the given id in this fragment's view.
     */
    private fun Fragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

    /**
     * Reading nextStartedActivity consumes it, so each check looks at a new start.
     */
    private fun assertLauncherOpenedBy(host: MainActivity) =
        assertEquals(GosFlutterActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)

    /**
     * The top child of the container fragment, the overlay over the game, or null when none shows.
     */
    private fun MainActivity.overlay() =
        supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.fragments.lastOrNull()

    @Test
    fun pausesResumesAndOpensTheHomeMenu() {
        val host = openSong()
        idleUntil { host.viewModel.state.value.viewState == Screen.GamePlaying }

        host.activityMainBinding.pauseButton.performClick()
        idleUntil { host.overlay() is TapToPlayFragment }
        // Pausing shows the tap-to-play overlay and sends onPause to the game script; resuming
        // sets the game running again.
        assertTrue(ScriptedGame.received.contains("onPause {}"))
        host.overlay()!!.tap(R.id.resumeButton)
        idleUntil { host.viewModel.state.value.viewState == Screen.TapToPlayResume }
        assertTrue(ScriptedGame.running)

        host.activityMainBinding.homeButton.performClick()
        idleUntil { host.overlay() is GlobalNavigationFragment }
        // its premium button opens the launcher's subscription popup
        host.overlay()!!.tap(R.id.getPremiumButton)
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals("home_btn", shadowOf(host).nextStartedActivity.getStringExtra("show_subscription_popup"))

        host.activityMainBinding.homeButton.performClick()
        // The menu is opened again and awaited in both the state and the overlay before its switch
        // button is used.
        idleUntil { host.viewModel.state.value.viewState == Screen.GlobalNavigation && host.overlay() is GlobalNavigationFragment }
        // switching games while a song session is active takes the quit path
        host.overlay()!!.tap(R.id.switchGameButton)
        idleUntil { host.viewModel.state.value.viewState == Screen.TapToPlayQuit }
    }

    @Test
    fun quittingSendsTheResultToTheLauncherAfterTheDueInterstitial() {
        // Only result calls sent after this point count.
        val earlier = messenger.sentCalls().size
        // The ad setup call on the data channel, with the user id as its argument, comes before
        // the game opens.
        fromDart("/init-ironsource", "user-1", "data-channel")
        val host = openSong(interstitialAllowed = true)
        idleUntil { host.viewModel.state.value.viewState == Screen.GamePlaying && host.viewModel.state.value.isInGameSession }
        // the first session's interstitial waits for the play time the launcher set (none here), in whole seconds
        Thread.sleep(1000)

        host.activityMainBinding.pauseButton.performClick()
        idleUntil { host.overlay() is TapToPlayFragment }
        host.overlay()!!.tap(R.id.quitButton)
        idleUntil { host.overlay() is CommercialBreakFragment }
        // The quit goes through the commercial break overlay before the result reaches Dart.
        idleUntil { messenger.sentCalls().drop(earlier).any { it.call.method == "/game-result" } }
        // The result's arguments are JSON text: it says it waited for an ad and that the game was
        // quit.
        val result = JSONObject(messenger.sentCalls().last { it.call.method == "/game-result" }.call.arguments as String)
        assertTrue(result.getBoolean("shouldWaitForAd"))
        assertEquals("quit", result.getJSONObject("data").getString("gameResult"))
        assertLauncherOpenedBy(host)
    }

    @Test
    fun offersARevivalAndEndsTheGameAfterTheDueInterstitial() {
        fromDart("/init-ironsource", "user-1", "data-channel")
        val host = openSong(interstitialAllowed = true)
        idleUntil { host.viewModel.state.value.viewState == Screen.GamePlaying && host.viewModel.state.value.isInGameSession }
        Thread.sleep(1000)

        // The game's continue-screen event as the engine would send it, with an empty JSON object
        // as text for its data.
        JniBridge.sendGameEvent("""{"type":"show_continue_screen","data":"{}"}""")
        idleUntil { host.overlay() is ReviveFragment }
        // The offer shows with 5 revives; after the game ends the count is back to 6.
        assertEquals(5, host.viewModel.state.value.reviveCount)
        // the end option shows once the countdown reaches its last second
        val end = host.overlay()!!.requireView().findViewById<View>(R.id.textEnd)
        // isShown is false until the countdown shows the end option.
        assertTrue(!end.isShown)
        idleUntil { end.isShown }
        end.performClick()
        // the game ends without the revive; after the interstitial its result goes to the launcher
        // and the revives are restored for the next game
        idleUntil { host.overlay() is CommercialBreakFragment }
        idleUntil { host.viewModel.state.value.viewState == Screen.Result }
        assertEquals(6, host.viewModel.state.value.reviveCount)
        assertLauncherOpenedBy(host)
    }

    /**
     * Keeps the current overlay so a new offer is told apart from an old one still on top; waits
     * for a revive fragment, the VIP one, or the result screen, and returns the top overlay.
     */
    private fun MainActivity.offerRevive(): Fragment {
        val shown = overlay()
        JniBridge.sendGameEvent("""{"type":"show_continue_screen","data":"{}"}""")
        idleUntil { overlay() !== shown && (overlay() is ReviveFragment || overlay() is ReviveVipFragment) || viewModel.state.value.viewState == Screen.Result }
        return overlay()!!
    }

    @Test
    fun revivesAfterAnAdOrAfterBuyingVip() {
        fromDart("/init-ironsource", "user-1", "data-channel")
        val host = openSong()
        idleUntil { host.viewModel.state.value.viewState == Screen.GamePlaying }
        // Without VIP, continuing plays a rewarded ad, and the game script then gets
        // onAdsRewardSuccess.
        host.offerRevive().tap(R.id.btnContinue)
        idleUntil { host.viewModel.state.value.viewState == Screen.GamePlaying }
        assertTrue(ScriptedGame.received.any { it.startsWith("onAdsRewardSuccess") })

        // buying VIP goes through the launcher's popup, which hands the host the new subscription
        messenger.setDartSide { _, call, result ->
            result.success(if (call.method == "/get-subscription-info") hashMapOf("isPurchased" to true) else true)
        }
        host.offerRevive().tap(R.id.btnUpgradeVip)
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        // The host starts the launcher; the launcher takes that intent as a new one and starts the
        // host again, and the host takes it on its existing instance.
        launcherController.newIntent(shadowOf(host).nextStartedActivity)
        idleUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        hostController.newIntent(shadowOf(launcher).nextStartedActivity)
        idleUntil { host.viewModel.state.value.viewState == Screen.GamePlaying }
        assertTrue(host.viewModel.state.value.isVipUser)
    }

    @Test
    fun aVipRevivesUntilTheRevivesRunOut() {
        val host = openSong(vip = true)
        idleUntil { host.viewModel.state.value.viewState == Screen.GamePlaying }
        // A VIP continues with no ad; six revives succeed, and the seventh offer ends on the
        // result screen.
        repeat(6) {
            host.offerRevive().tap(R.id.btnContinue)
            idleUntil { host.viewModel.state.value.viewState == Screen.GamePlaying }
        }
        host.offerRevive()
        assertEquals(Screen.Result, host.viewModel.state.value.viewState)
    }

    /**
     * The dialog with the given tag, or null when none shows.
     */
    private fun MainActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun theLoadingWatchdogShowsItsDialogUntilTheGamePlays() {
        val host = openSong()
        // the watchdog's 35 s pass before the song's files arrive
        ShadowSystemClock.advanceBy(Duration.ofSeconds(36))
        idleUntil { host.dialog("game_loading_timeout_fragment") != null }
        // "keep waiting" puts the host back in the loading state that the watchdog watches
        host.dialog("game_loading_timeout_fragment")!!.tap(R.id.button)
        // Read right after the tap, before any looper time passes.
        assertEquals(Screen.SongLoading, host.viewModel.state.value.viewState)
        idleUntil { host.viewModel.state.value.viewState == Screen.GamePlaying }
        // The dialog goes away once the game plays.
        idleUntil { host.dialog("game_loading_timeout_fragment") == null }
    }

    @Test
    fun quittingTheLoadingTimeoutLeavesTheLoadForTheLauncher() {
        val earlier = messenger.sentCalls().size
        val host = openSong()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(36))
        idleUntil { host.dialog("game_loading_timeout_fragment") != null }
        // Backing out of the timeout dialog tells the launcher the load failed and returns to the
        // Flutter screen.
        host.dialog("game_loading_timeout_fragment")!!.tap(R.id.backButton)
        idleUntil { host.viewModel.state.value.viewState == Screen.Flutter }
        assertTrue(messenger.sentCalls().drop(earlier).any { it.call.method == "notify-load-game-fail-and-back" })
        assertLauncherOpenedBy(host)
    }

    @Test
    fun aFailedAudioDownloadShowsItsDialogThatRetriesOrQuits() {
        val host = openSong("missing-audio-song")
        idleUntil { host.dialog("audio_load_error") != null }
        host.dialog("audio_load_error")!!.tap(R.id.button)
        // The retry requests the missing file a second time and fails again, so the dialog is
        // back; its back button then quits to home.
        idleUntil { server.requests.count { it.endsWith("/files/missing.mp3") } == 2 && host.dialog("audio_load_error") != null }
        host.dialog("audio_load_error")!!.tap(R.id.backButton)
        idleUntil { host.viewModel.state.value.viewState == Screen.QuitGameToHome }
        assertLauncherOpenedBy(host)
    }

    @Test
    fun aSongTheServerDoesNotKnowShowsTheContentErrorDialog() {
        // A song id the server has no entry for shows the content error dialog.
        val host = openSong("no-such-song")
        idleUntil { host.dialog("content_load_error") != null }
    }

    @Test
    fun theGameQuittingItselfTellsTheLauncherItsRevives() {
        val host = openSong()
        idleUntil { host.viewModel.state.value.viewState == Screen.GamePlaying }
        // The game's own quit event carries continue 2 in its data text, and the host passes it on
        // to Dart as continue_count.
        JniBridge.sendGameEvent("""{"type":"quit_game","data":"{\"continue\":2}"}""")
        idleUntil { messenger.sentCalls().any { it.call.method == "/quit-game" } }
        assertEquals(2, messenger.sentCalls().last { it.call.method == "/quit-game" }.call.argument<Int>("continue_count"))
        assertLauncherOpenedBy(host)
    }

    @Test
    fun aTakenDownSongShowsItsDialogAndGoesHome() {
        val host = openSong("taken-down-song")
        // The dialog is found by its tag; its button sends the host home and opens the launcher.
        idleUntil { host.supportFragmentManager.findFragmentByTag("song_not_available") != null }
        (host.supportFragmentManager.findFragmentByTag("song_not_available") as DialogFragment)
            .tap(R.id.button)
        idleUntil { host.viewModel.state.value.viewState == Screen.QuitGameToHome }
        assertLauncherOpenedBy(host)
    }

    @Test
    fun opensAGameWithoutASongListAfterTheSplash() {
        // Every call to Dart answers null except the subscription query, which reports no
        // purchase.
        messenger.setDartSide { _, call, result ->
            result.success(if (call.method == "/get-subscription-info") hashMapOf("isPurchased" to false) else null)
        }
        fromDart("/game-select", hashMapOf(
            "game" to hashMapOf("gameId" to "game-1", "gameUrl" to base + "games/game-1.zip", "gameEngineVersion" to "cocosv2",
                "gameName" to "Game One", "iconUrl" to base + "files/thumb.png", "isNoSongList" to true),
            "config" to hashMapOf<String, Any>(),
        ))
        idleUntil { messenger.sentCalls().any { it.call.method == "/preload-game-engine-success" } }
        // A game marked isNoSongList needs no song select: after the engine preload, the
        // splash-finished call makes the launcher start the host.
        fromDart("/splash-miniapp-finish", null)
        idleUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        val host = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        idleUntil { host.viewModel.state.value.viewState == Screen.GamePlaying }
        assertTrue(host.viewModel.state.value.isNoSongList)

        // a game without a song list starts each round's session itself; a round's end asks whether
        // to quit: "continue" plays on, "exit" goes home
        fun playRoundToItsEnd(): Fragment {
            // Starts a session through the game's tracking event, takes the end option on the
            // revive offer, and returns the quit dialog that follows.
            JniBridge.sendGameEvent("""{"type":"gameTrackingEvent","data":"{\"eventName\":\"game_session_start\",\"params\":{}}"}""")
            idleUntil { host.viewModel.state.value.isInGameSession }
            host.offerRevive().tap(R.id.textEnd)
            idleUntil { host.overlay() is QuitGameDialog }
            return host.overlay()!!
        }
        // Continue plays on from the resume screen; exit after the next round goes home.
        playRoundToItsEnd().tap(R.id.textContinue)
        idleUntil { host.viewModel.state.value.viewState == Screen.TapToPlayResume }
        playRoundToItsEnd().tap(R.id.btnExit)
        idleUntil { host.viewModel.state.value.viewState == Screen.QuitGameToHome }
    }
}
