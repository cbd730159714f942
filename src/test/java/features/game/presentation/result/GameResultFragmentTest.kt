/*
 * Drives the game result screen with in-memory repositories seeded with three games, a user
 * holding 100 coins and one leaderboard entry for g1. It checks the coin button and the order and
 * text of the rows in a single RecyclerView. It also checks that the nested other-games list holds
 * two of the three games, and that clicking the leaderboard row navigates to the id passed as
 * destination with that entry's id.
 */
package features.game.presentation.result

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.presentation.features.common.list.ListItem
import app.presentation.features.data.GamesRepository
import app.presentation.features.data.LeaderBoardRepository
import app.presentation.features.data.User
import app.presentation.features.data.UserRepository
import app.presentation.features.data.leaderboard.LeaderboardEntry
import com.innovation.gameofsongs.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameResultFragmentTest {
    @Test
    fun showsScoreLeaderboardAndOtherGamesAndOpensAnEntry() {
        // These values are set on shared repository objects rather than on fresh instances, so
        // they stay set for anything else that runs later in the same process.
        GamesRepository.updates.value = listOf(ListItem("g1", "Quiz"), ListItem("g2", "Piano"), ListItem("g3", "Drums"))
        // The expected coin text 120 is this user's 100 plus the 20 passed as the coins argument.
        UserRepository.current.value = User("Ann", 100)
        LeaderBoardRepository.entries["g1"] = listOf(LeaderboardEntry("e1", "Bob", 900))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val nav = host.navController
        nav.setGraph(nav.createGraph(startDestination = R.id.navGameResult) {
            fragment<GameResultFragment>(R.id.navGameResult)
            // The destination argument names this id, so a leaderboard click must land here. It is
            // a plain Fragment, so only the navigation is checked.
            fragment<Fragment>(R.id.navGameSongs)
        }, bundleOf("destination" to R.id.navGameSongs, "gameId" to "g1", "previousScore" to 300, "score" to 500, "coins" to 20, "correctAnswers" to 7))
        shadowOf(Looper.getMainLooper()).idle()

        val binding = (host.childFragmentManager.primaryNavigationFragment as GameResultFragment).binding!!
        assertEquals("120", binding.btnCoins.text.toString())
        val list = binding.rcvResults
        // The list is measured and laid out by hand at 1080 by 5000 so that every row gets a view
        // holder. findViewHolderForAdapterPosition returns null for rows that are not laid out,
        // and the !! below would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        // Each row is a FrameLayout wrapping one child. A child that is not a TextView maps to
        // null in the expected list.
        val rows = (0 until list.adapter!!.itemCount).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as FrameLayout).getChildAt(0) }
        // The expected order is: the score summary, play again with best 500 (the 500 just scored,
        // above the previous 300), the leaderboard header, Bob's entry, a row without text, the
        // other-games header, and the nested game list.
        assertEquals(listOf("Score 500 (before: 300)\nCorrect answers: 7\nCoins: +20", "Play again (best: 500)", "Leaderboard", "Bob  900", null, "Play other games", null),
            rows.map { (it as? TextView)?.text?.toString() })
        val games = rows[6] as androidx.recyclerview.widget.RecyclerView
        // Only two of the three seeded games appear here, which fits g1, the game just played,
        // being left out.
        assertEquals(2, games.adapter!!.itemCount)

        // Row 3 is Bob's entry, and its id e1 must arrive as the entryId argument of the new
        // destination.
        rows[3].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navGameSongs, nav.currentDestination!!.id)
        assertEquals("e1", nav.currentBackStackEntry!!.arguments!!.getString("entryId"))
    }
}
