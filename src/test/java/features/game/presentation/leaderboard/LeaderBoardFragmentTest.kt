/*
 * Tests LeaderBoardFragment's ranks list against a SongServer that records the requests it
 * receives. The first test hosts the fragment directly with its four arguments, reads the first
 * page, and scrolls to the end to fetch the next page. The second test runs the fragment through
 * MainActivity's nav host with a signed-in Firebase user and checks which row is marked as that
 * user's. Both tests wait with idleUntil.
 */
package features.game.presentation.leaderboard

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.startup.AppInitializer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.innovation.gameofsongs.R
import com.welvolia.mep.initializer.FirebaseAppInitializer
import com.welvolia.mep.presentation.activity.MainActivity
import com.welvolia.mep.presentation.app.GosApplication
import libs.navigation.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import songserver.SongServer

@RunWith(RobolectricTestRunner::class)
class LeaderBoardFragmentTest {
    private val server = SongServer().start()

    @After
    fun stop() = server.stop()

    /**
     * Polls for up to ten seconds and then drains the looper once more. The last drain runs even
     * after the condition holds, so layout from the final update is finished before children are
     * read.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheHeaderTheTopThreeAndThePagedRanksAndLoadsMoreAtTheEnd() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = LeaderBoardFragment().apply {
            arguments = bundleOf("title" to "Tiles Hop", "gameId" to "game-1", "subtitle" to "This week", "boardId" to "weekly")
        }
        // Added to android.R.id.content so the fragment has a view, and with it a binding, once
        // commitNow returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.binding.rcvRanks
        idleUntil { list.adapter!!.itemCount > 1 }

        // header, top three, ranks 4-20, loading row
        assertEquals(20, list.adapter!!.itemCount)
        // Row 0 is the header, with the title above the subtitle.
        assertEquals("Tiles Hop\nThis week", (list.getChildAt(0) as TextView).text.toString())
        // Row 1 packs the top three ranks, with thousands-grouped scores.
        assertEquals("#1 Player 1 99,000\n#2 Player 2 98,000\n#3 Player 3 97,000", (list.getChildAt(1) as TextView).text.toString())

        // The first page has 20 items: 1 header, 1 top-three row, 17 rows for ranks 4 to 20, and 1
        // loading row. Index 19 is therefore the loading row, and scrolling to it asks for more.
        list.scrollToPosition(19)
        // The next request's offset of 20 equals ranks 1 to 20 already loaded, three in the top
        // row plus 17 below.
        idleUntil { list.adapter!!.itemCount == 24 }

        assertEquals(listOf("GET /api/leaderboards/game-1/weekly?offset=0&limit=20", "GET /api/leaderboards/game-1/weekly?offset=20&limit=20"),
            server.requests)
        assertEquals(24, list.adapter!!.itemCount)
    }

    @Test
    @Config(application = GosApplication::class)
    fun onTheNativeHostOnlyTheSignedInUsersRowIsTheirs() {
        // Initializes the app's Firebase component first, so the user is signed in on the same app
        // that MainActivity uses.
        val apps = AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(FirebaseAppInitializer::class.java)
        FirebaseAuth.getInstance(apps.app).updateCurrentUser(FirebaseUser("u5", false, "id-token"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        // Passes the same four arguments as the direct test, this time through navigation.
        host.navController.navigate(R.id.navLeaderBoard,
            bundleOf("title" to "Tiles Hop", "gameId" to "game-1", "subtitle" to "This week", "boardId" to "weekly"))
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = host.childFragmentManager.primaryNavigationFragment as LeaderBoardFragment
        val list = fragment.binding.rcvRanks
        idleUntil { list.adapter!!.itemCount > 1 }

        // header, top three, ranks 4 and 5
        assertEquals("#5 Player 5 95,000", (list.getChildAt(3) as TextView).text.toString())
        // Only the row whose userId matches the signed-in uid u5 is flagged isMe.
        assertEquals(listOf("u5"), fragment.viewModel.items.filter { it.isMe }.map { it.userId })
    }
}
