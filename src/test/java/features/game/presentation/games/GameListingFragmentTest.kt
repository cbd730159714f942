/*
 * Launches MainActivity with GosApplication and a SongServer, then tests the game listing shown as
 * the nav host's start page. It waits for four list items and checks the rendered rows and the
 * free-trial button. It then clicks the fourth row and follows navigation to GameSongsFragment and
 * back. A listener on the global EventBus records events so the selection's parameters can be
 * checked.
 */
package features.game.presentation.games

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.events.Event
import app.events.EventBus
import app.events.EventListener
import com.innovation.gameofsongs.R
import com.welvolia.mep.presentation.activity.MainActivity
import com.welvolia.mep.presentation.app.GosApplication
import features.game.presentation.songs.GameSongsFragment
import features.subscription.presentation.main.SubscriptionActivity
import libs.navigation.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import songserver.SongServer

@RunWith(RobolectricTestRunner::class)
@Config(application = GosApplication::class)
class GameListingFragmentTest {
    private val server = SongServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun theNativeStartListsTheGamesAndAClickOpensThatGamesSongsUntilBack() {
        val events = mutableListOf<Event>()
        // Registered before the activity starts, so events raised during start-up and by the click
        // are captured.
        EventBus.addListener(object : EventListener {
            override fun onEvent(event: Event) { events.add(event) }
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        val nav = host.navController
        // The listing is the start destination, so it is the primary navigation fragment right
        // after setup.
        val listing = host.childFragmentManager.primaryNavigationFragment as GameListingFragment
        val list = listing.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvGames)
        val end = System.currentTimeMillis() + 10_000
        // Rows arrive asynchronously, and polling the adapter until it has four items avoids
        // reading a half-filled list.
        while (list.adapter!!.itemCount < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // A final drain lets the RecyclerView lay out the rows that just arrived before its
        // children are read.
        shadowOf(Looper.getMainLooper()).idle()

        val rows = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        // The first row holds a title and a description on two lines, and each other row holds one
        // game name.
        assertEquals(listOf("Tiles Hop\nHop on the beat", "Tiles Hop", "Beat Blade", "Dancing Road"), rows)
        // nothing is purchased: the free-trial button shows and opens the subscription screen
        val freeTrial = listing.requireView().findViewById<View>(R.id.btnFreeTrial)
        assertEquals(View.VISIBLE, freeTrial.visibility)
        freeTrial.performClick()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Child 3 is the fourth row, "Dancing Road", and the event below expects it to carry id
        // game-3.
        list.getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if the click sent game_selected zero times or more than once.
        assertEquals(mapOf("game_id" to "game-3", "screen" to "GameList"), events.single { it.name == "game_selected" }.params)
        assertEquals(R.id.navGameSongs, nav.currentDestination!!.id)
        // The chosen game's version travels as the gameVersion argument of the new back-stack
        // entry.
        assertEquals(2, nav.backStack.last().arguments!!.getInt("gameVersion"))
        val songs = host.childFragmentManager.primaryNavigationFragment as GameSongsFragment
        assertEquals("Dancing Road", songs.binding!!.tvTitle.text.toString())
        // onBackPressed is deprecated but still goes through the back dispatcher, which pops back
        // to the listing.
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navGameListing, nav.currentDestination!!.id)
    }
}
