/*
 * Exercises the single-player screen in the main activity with a local song server. It covers
 * opening a progression level, loading the game page in a WebView, and the JSON messages that the
 * page and the host exchange. Page messages are injected by calling postMessage on the object
 * registered as ReactNativeWebView. Replies are read back as the last JavaScript the shadow
 * WebView evaluated. The helper properties look up the current fragment on every read, so they
 * follow navigation, and openLevel must run first because it assigns host.
 */
package features.play.presentation.game

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.presentation.features.data.UserRepository
import com.innovation.gameofsongs.R
import com.welvolia.mep.presentation.activity.MainActivity
import com.welvolia.mep.presentation.app.GosApplication
import dialog.MessageDialog
import features.result.presentation.GameResultFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import songserver.SongServer
import timber.log.Timber

/** The play screen in the native build's host: a progression level opens it, and a run plays the page as it would. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GosApplication::class)
class SinglePlayTest {
    private val server = SongServer().start()
    /**
     * Assigned by openLevel. Every helper that reaches screens reads it, so calling one earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var host: ActivityController<MainActivity>

    @After
    fun stop() {
        // Removes the Timber tree that a test plants, so its collector does not outlive that test.
        Timber.uprootAll()
        server.stop()
    }

    /**
     * Polls every 20 ms for up to 10 seconds, draining the main looper after each sleep. The final
     * assertTrue turns a timeout into a failure instead of a silent pass.
     */
    private fun idleUntil(done: () -> Boolean) {
        val started = System.currentTimeMillis()
        while (!done() && System.currentTimeMillis() - started < 10_000) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    /**
     * These are getters, not cached values, so after a navigation play and page refer to the new
     * screen on top.
     */
    private val screens get() = (host.get().supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment).childFragmentManager
    private val play get() = screens.primaryNavigationFragment as SinglePlayFragment
    /**
     * The cast fails if the screen's gameSdk is not the WebView-based one.
     */
    private val page get() = (play.gameSdk as GameWebViewSdk).webView

    /** The native host opens the progression screen and the level's click opens the play screen, which loads the page. */
    private fun openLevel(): WebView {
        host = Robolectric.buildActivity(MainActivity::class.java).setup()
        (screens.primaryNavigationFragment as androidx.fragment.app.Fragment).let {
            NavHostFragment.findNavController(it).navigate(R.id.navProgression)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val levels = screens.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.progression_content)
        // The server must deliver all four levels before the first row can be clicked.
        idleUntil { levels.adapter!!.itemCount == 4 }
        // measure(0, 0) passes UNSPECIFIED specs, and the explicit layout then creates view
        // holders so that position 0 can be found.
        levels.measure(0, 0); levels.layout(0, 0, 1000, 2000)
        levels.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits for both the navigation to the play screen and a URL load in its WebView.
        idleUntil { screens.primaryNavigationFragment is SinglePlayFragment && shadowOf(page).lastLoadedUrl != null }
        return page
    }

    /**
     * After the direct call, the looper is drained so that any work the screen posts to the main
     * thread has run before the assertions.
     */
    private fun send(page: WebView, message: String) {
        (shadowOf(page).getJavascriptInterface("ReactNativeWebView") as GameWebViewSdk).postMessage(message)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun win(page: WebView, score: Int) {
        // A full-percent, three-star result whose score is interpolated into the JSON text.
        send(page, """{"type":"show_result_screen","data":{"percent":100,"stars":3,"score":$score}}""")
        // The result appears as a child fragment in the play screen's overlay_container, not as a
        // new navigation destination.
        idleUntil { play.childFragmentManager.findFragmentById(R.id.overlay_container) is GameResultFragment }
    }

    private fun resultView(id: Int) = play.childFragmentManager.findFragmentById(R.id.overlay_container)!!.requireView().findViewById<View>(id)

    @Test
    fun aLevelOpensThePlayScreenWhichLoadsTheGamePage() {
        val page = openLevel()

        // The expected URL carries the level's song id, plain-song, as its songID query parameter.
        assertEquals("https://appassets.androidplatform.net/games/game-1/1/game-1/index.html?songID=plain-song", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun loadingEndGetsTheSongDataAndATapStartsTheGame() {
        val page = openLevel()

        send(page, """{"type":"loading_game_end","data":""}""")
        val answer = shadowOf(page).lastEvaluatedJavascript
        // The reply to loading_game_end must be a response_download_song dispatch that names the
        // song's mp3. The script itself is the assertion's failure message.
        assertTrue(answer, answer.startsWith("customEventDispatch('response_download_song'") && answer.contains("plain.mp3"))

        send(page, """{"type":"show_taptoplay_screen","data":""}""")
        val tap = play.requireView().findViewById<View>(R.id.game_tap_to_play)
        assertEquals(View.VISIBLE, tap.visibility)
        tap.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A tap sends the action event with an empty JSON object and marks the game as started in
        // the view model.
        assertEquals("customEventDispatch('show_taptoplay_screen_action', `{}`);", shadowOf(page).lastEvaluatedJavascript)
        assertEquals(true, play.viewModel.gameStarted.value)
    }

    @Test
    fun aPageErrorShowsTheGameErrorAndAnUnknownMessageIsReported() {
        val reports = mutableListOf<Throwable?>()
        Timber.plant(object : Timber.Tree() {
            // Records the Throwable of every log call, or null for a log without one.
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { reports += t }
        })
        val page = openLevel()

        send(page, """{"type":"on_error","data":"script failed"}""")
        // The error is shown as a MessageDialog tagged game_error in the play screen's own child
        // fragment manager.
        assertTrue(play.childFragmentManager.findFragmentByTag("game_error") is MessageDialog)

        send(page, """{"type":"dance","data":""}""")
        // An unknown type does not throw. It is logged with an exception whose message names the
        // type.
        assertTrue(reports.toString(), reports.any { it?.message == "Unsupported game message: dance" })
    }

    @Test
    fun pauseAndResumeReachThePage() {
        val page = openLevel()

        // Pausing the activity both dispatches OnAppBackground to the page and pauses the WebView.
        // Resuming mirrors this with OnAppForeground and onResume.
        host.pause()
        assertEquals("customEventDispatch('OnAppBackground', `{}`);", shadowOf(page).lastEvaluatedJavascript)
        assertTrue(shadowOf(page).wasOnPauseCalled())
        host.resume()
        assertEquals("customEventDispatch('OnAppForeground', `{}`);", shadowOf(page).lastEvaluatedJavascript)
        assertTrue(shadowOf(page).wasOnResumeCalled())
    }

    @Test
    fun theResultShowsItsScoreAndIsSavedAndSubmitted() {
        win(openLevel(), 4321)

        assertEquals("Score 4321", (resultView(R.id.result_score) as TextView).text.toString())
        // Recording 0 for game-1 returns 4321, the score the win stored, not the 0 passed in.
        assertEquals(4321, UserRepository.recordScore("game-1", 0))
        // The submission happens asynchronously, so the test waits for the server to log the POST
        // instead of asserting at once.
        idleUntil { "POST /api/games/game-1/scores" in server.requests }
    }

    @Test
    fun playAgainReloadsThePage() {
        val page = openLevel()
        win(page, 10)

        resultView(R.id.result_restart).performClick()
        // Play again reloads the same WebView instead of navigating, so exactly one reload is
        // recorded.
        assertEquals(1, shadowOf(page).reloadInvocations)
    }

    @Test
    fun afterAProgressionWinNextLevelOpensTheNextLevel() {
        win(openLevel(), 10)

        resultView(R.id.result_next_level).performClick()
        // Next level opens a new play screen. The wait ends once that screen has progressionLevel
        // 2, has a game SDK, and its page has loaded a URL.
        idleUntil { (screens.primaryNavigationFragment as? SinglePlayFragment)?.takeIf { it.args.progressionLevel == 2 }?.gameSdk?.let { shadowOf(page).lastLoadedUrl } != null }
        // The second level's song id is song-2.
        assertEquals("https://appassets.androidplatform.net/games/game-1/1/game-1/index.html?songID=song-2", shadowOf(page).lastLoadedUrl)
    }
}
