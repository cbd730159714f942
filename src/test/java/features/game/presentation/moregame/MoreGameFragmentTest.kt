/*
 * Checks, under Robolectric with a local song server, that the other-games screen lists games
 * loaded from the server. It also checks that a tap posts a game_click event on the EventBus and
 * moves to the destination id passed as navId, carrying the tapped game's id. The fragment is the
 * start destination of a two-node graph built in code, and destination 2 is a plain Fragment, so
 * only the navigation itself is observed.
 */
package features.game.presentation.moregame

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.events.Event
import app.events.EventBus
import app.events.EventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import songserver.SongServer

@RunWith(RobolectricTestRunner::class)
class MoreGameFragmentTest {
    private val server = SongServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun listsTheOtherGamesAndAClickIsTrackedAndOpensTheGame() {
        // Every event posted on the bus during the test is collected here, so the click's event
        // can be picked out by name at the end.
        val events = mutableListOf<Event>()
        EventBus.addListener(object : EventListener {
            override fun onEvent(event: Event) { events.add(event) }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val nav = host.navController
        // The arguments name game-1 as the current game and 2 as navId. The assertions at the end
        // expect a click to land on destination 2.
        nav.setGraph(nav.createGraph(startDestination = 1) { fragment<MoreGameFragment>(1); fragment<Fragment>(2) },
            bundleOf("gameId" to "game-1", "navId" to 2))
        shadowOf(Looper.getMainLooper()).idle()
        val list = (host.childFragmentManager.primaryNavigationFragment as MoreGameFragment).binding.rcvOtherGames
        // The list fills asynchronously from the server. The main looper is drained in 5 ms steps
        // until two items arrive or 10 seconds pass, and on timeout the assertions below fail
        // instead of hanging.
        val end = System.currentTimeMillis() + 10_000
        while (list.adapter!!.itemCount < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()

        // Rows are read as TextViews in layout order. The click on row 1 must then report game-3
        // both in the event and in the new back stack entry.
        assertEquals(listOf("Beat Blade", "Dancing Road"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(mapOf("game_id" to "game-3", "source" to "MoreGames"), events.single { it.name == "game_click" }.params)
        assertEquals(2, nav.currentDestination!!.id)
        assertEquals("game-3", nav.backStack.last().arguments!!.getString("gameId"))
    }
}
