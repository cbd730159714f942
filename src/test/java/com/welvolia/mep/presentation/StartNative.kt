/*
 * Prints each screen's visible texts to walk the native build end to end; it does not assert them.
 * The test fails only through exceptions, such as a null or a failed cast, when an expected view
 * or fragment is missing. Waits either poll a condition or, as idleUntil(1) { false }, simply let
 * the looper run for one second. Each screen is taken from the navigation host's primary fragment,
 * falling back to the activity's whole window.
 */
package com.welvolia.mep.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.innovation.gameofsongs.R
import com.welvolia.mep.presentation.activity.MainActivity
import com.welvolia.mep.presentation.app.GosApplication
import features.play.presentation.game.GameWebViewSdk
import features.play.presentation.game.SinglePlayFragment
import features.result.presentation.GameResultFragment
import libs.navigation.NavHostFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import songserver.SongServer

/**
 * The README's second start command: starts the native build (GosApplication, then its MainActivity)
 * with the song server stand-in and walks it as a user would, printing each screen: the game list, a
 * game's songs, back to the list, the free-trial button opening the subscription screen, then the progression levels,
 * whose first level's play screen loads its game page and plays it (the page's messages sent as its script would) to
 * its result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GosApplication::class)
class StartNative {
    /**
     * Defaults to ten seconds. It does not fail on timeout: a step that never completes shows up
     * later as an exception. The looper is idled once more even when the condition already holds.
     */
    private fun idleUntil(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE hides its whole subtree.
     * Newlines are flattened so a screen prints on one line, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString().replace('\n', ' ')).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun printScreen(activity: FragmentActivity, host: NavHostFragment?) {
        // With no host, or no primary fragment, the whole decor view is printed under the
        // activity's name.
        val screen = host?.childFragmentManager?.primaryNavigationFragment
        val view = screen?.requireView() ?: activity.window.decorView
        println("screen: ${(screen ?: activity).javaClass.simpleName} ${texts(view)}")
    }

    @Test
    fun start() {
        val server = SongServer().start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("started ${activity.javaClass.name} in ${activity.application.javaClass.simpleName}")
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        val list = host.requireView().findViewById<RecyclerView>(R.id.rcvGames)
        // More than one item means the list has been filled from the server.
        idleUntil { list.adapter!!.itemCount > 1 }
        printScreen(activity, host)

        // The last attached row must itself be a TextView, or the cast fails.
        val game = list.getChildAt(list.childCount - 1)
        println("click: ${(game as TextView).text}")
        game.performClick()
        idleUntil(1) { false }
        printScreen(activity, host)

        println("back")
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        idleUntil(1) { false }
        printScreen(activity, host)

        println("click: free trial")
        host.requireView().findViewById<View>(R.id.btnFreeTrial).performClick()
        // Robolectric records the started intent but does not launch it, so the activity is built
        // here from the intent's class name. asSubclass requires it to be a FragmentActivity.
        val offer = Robolectric.buildActivity(
            Class.forName(shadowOf(activity).nextStartedActivity.component!!.className).asSubclass(FragmentActivity::class.java)
        ).setup().get()
        idleUntil(1) { false }
        printScreen(offer, null)

        println("levels")
        host.navController.navigate(R.id.navProgression)
        idleUntil(1) { false }
        val levels = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.progression_content)
        idleUntil { levels.adapter!!.itemCount > 0 }
        printScreen(activity, host)
        // Gives the list fixed bounds so it lays out and binds its rows. Without a layout pass,
        // findViewHolderForAdapterPosition finds no holder.
        levels.measure(0, 0); levels.layout(0, 0, 1000, 2000)
        val level = levels.findViewHolderForAdapterPosition(0)!!.itemView
        println("click: ${(level as TextView).text}")
        level.performClick()
        // The safe cast yields null while another fragment is primary, so the waits can poll it.
        val play = { host.childFragmentManager.primaryNavigationFragment as? SinglePlayFragment }
        idleUntil { play()?.gameSdk != null }
        val page = (play()!!.gameSdk as GameWebViewSdk).webView
        idleUntil { shadowOf(page).lastLoadedUrl != null }
        println("page: ${shadowOf(page).lastLoadedUrl}")
        // the page's side, as its script would send it
        val bridge = shadowOf(page).getJavascriptInterface("ReactNativeWebView") as GameWebViewSdk
        for (message in listOf("""{"type":"loading_game_end","data":""}""", """{"type":"show_taptoplay_screen","data":""}""")) {
            println("page sends: $message")
            // A reply to the page is printed only when the last evaluated script has changed.
            val before = shadowOf(page).lastEvaluatedJavascript
            bridge.postMessage(message)
            idleUntil(1) { false }
            shadowOf(page).lastEvaluatedJavascript.takeIf { it != before }?.let { println("to the page: $it") }
        }
        printScreen(activity, host)
        println("click: tap to play")
        play()!!.requireView().findViewById<View>(R.id.game_tap_to_play).performClick()
        idleUntil(1) { false }
        println("to the page: ${shadowOf(page).lastEvaluatedJavascript}")
        val result = """{"type":"show_result_screen","data":{"percent":100,"stars":3,"score":1200}}"""
        println("page sends: $result")
        bridge.postMessage(result)
        // The result screen appears as a GameResultFragment in the play screen's overlay
        // container.
        idleUntil { play()!!.childFragmentManager.findFragmentById(R.id.overlay_container) is GameResultFragment }
        printScreen(activity, host)
        server.stop()
    }
}
