/*
 * Runs the songs screen inside the main activity and its navigation host, with the catalog for the
 * current game seeded with three songs. The first visit checks the title, the coin count, the tab
 * titles, the pager's starting page and that its adapter is in song-list mode. Navigating to the
 * same destination again yields a second fragment whose adapter is in more-songs mode, and that
 * fragment's back button must return to the first one.
 */
package features.game.presentation.songs

import android.os.Looper
import androidx.core.os.bundleOf
import app.game.ui.songs.SongTabsAdapter
import catalog.data.SongCatalog
import catalog.data.games.Games
import catalog.data.model.Song
import catalog.navigation.SongsScreen
import com.innovation.gameofsongs.R
import com.welvolia.mep.presentation.activity.MainActivity
import com.welvolia.mep.presentation.app.GosApplication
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
class GameSongsFragmentTest {
    private val server = SongServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun showsTheGameSongsAsTabsOpensMoreSongsAndGoesBack() {
        SongCatalog.forGame(Games.CURRENT).apply {
            // With s2 filtered out, the current song s3 sits at pager index 1, which the
            // assertions below check.
            songs = listOf(Song("s1", "First", false), Song("s2", "Monster", true), Song("s3", "Third", false))
            currentSongId = "s3"
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The activity creates its own host in main_content. This is the NavHostFragment from
        // libs.navigation, not the AndroidX one.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        val nav = host.navController
        // The same bundle is used for both visits, so the second fragment's different screen mode
        // does not come from its arguments.
        val args = bundleOf("gameId" to "g1", "gameVersion" to 3, "gameName" to "Game One")
        nav.navigate(R.id.navGameSongs, args)
        shadowOf(Looper.getMainLooper()).idle()

        val first = host.childFragmentManager.primaryNavigationFragment as GameSongsFragment
        val binding = first.binding!!
        assertEquals("Game One", binding.tvTitle.text.toString())
        // nobody is signed in: the user profile has no coins
        assertEquals("0", binding.btnCoins.text.toString())
        // the Monstercat song is left out while that feature is off; the pager opens on the current song
        assertEquals(listOf("First", "Third"), (0 until binding.tabLayout.tabCount).map { binding.tabLayout.getTabAt(it)!!.text.toString() })
        assertEquals(1, binding.vpgrSongTabs.currentItem)
        assertEquals(SongsScreen.SongList, (binding.vpgrSongTabs.adapter as SongTabsAdapter).screen)

        // Navigating to the destination already on top pushes a second fragment instead of reusing
        // the first. The back check at the end depends on this.
        nav.navigate(R.id.navGameSongs, args)
        shadowOf(Looper.getMainLooper()).idle()
        val second = host.childFragmentManager.primaryNavigationFragment as GameSongsFragment
        assertEquals(SongsScreen.MoreSongs, (second.binding!!.vpgrSongTabs.adapter as SongTabsAdapter).screen)
        second.binding!!.ivBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Fragment.equals is identity, so the original first instance must be back on top, not a
        // recreated one.
        assertEquals(first, host.childFragmentManager.primaryNavigationFragment)
    }
}
