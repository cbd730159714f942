/*
 * Hosts the progression screen in a bare activity with a hand-built NavController whose graph has
 * two activity destinations. The second destination is reachable by a deep link carrying songId
 * and level. The test waits for four levels to load and checks the first row's text. It then
 * checks that clicking that row starts an activity whose extras hold the level's song id and
 * number.
 */
package features.progression.presentation

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.activity
import androidx.navigation.createGraph
import androidx.recyclerview.widget.RecyclerView
import com.innovation.gameofsongs.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProgressionScreenTest {
    @Test
    fun levelsLoadAndAClickOpensTheLevel() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ProgressionFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val nav = NavController(activity)
        // Activity destinations turn navigation into started intents, and the deep link's
        // placeholders songId and level become the extra names checked at the end.
        nav.graph = nav.createGraph(startDestination = 1) {
            activity(1) { activityClass = Activity::class }
            activity(2) { activityClass = Activity::class; deepLink("gameofsongs://play?songId={songId}&progressionLevel={level}") }
        }
        // Attaching the controller to the fragment's view lets lookups that start from that view
        // find it.
        Navigation.setViewNavController(fragment.requireView(), nav)
        // Setting the graph started destination 1's activity. Reading that intent here leaves the
        // click's intent as the next one.
        shadowOf(activity).nextStartedActivity // the graph's start

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.progression_content)
        val started = System.currentTimeMillis()
        // Levels arrive asynchronously, so the main looper is drained in 20 ms steps for up to 10
        // seconds.
        while (list.adapter!!.itemCount < 4 && System.currentTimeMillis() - started < 10_000) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(4, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView as TextView
        assertEquals("1. First Light - The Placeholders", first.text)

        first.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val level = shadowOf(activity).nextStartedActivity.extras!!
        assertEquals("plain-song", level.getString("songId"))
        // The level arrives as the string 1, because the deep link declares no argument types and
        // its values are kept as strings.
        assertEquals("1", level.getString("level"))
    }
}
