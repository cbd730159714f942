package features.game.presentation.songs

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.game.ui.songs.SongTabsAdapter
import app.profile.UserProfile
import catalog.data.SongCatalog
import catalog.data.games.Games
import catalog.data.model.Song
import catalog.navigation.SongsScreen
import com.innovation.gameofsongs.R
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameSongsFragmentTest {
    @Test
    fun showsTheGameSongsAsTabsOpensMoreSongsAndGoesBack() {
        SongCatalog.forGame(Games.CURRENT).apply {
            songs = listOf(Song("s1", "First", false), Song("s2", "Monster", true), Song("s3", "Third", false))
            currentSongId = "s3"
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the host activity's store holds the shared view model, as an injecting host's factory would make it
        ViewModelProvider(activity, viewModelFactory {
            initializer { SongsSharedViewModel(object : UserProfile { override fun coinsFlow() = flowOf(120) }) }
        })[SongsSharedViewModel::class.java]
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val nav = host.navController
        val args = bundleOf("gameId" to "g1", "gameVersion" to 3, "gameName" to "Game One")
        nav.setGraph(nav.createGraph(startDestination = R.id.navGameSongs) { fragment<GameSongsFragment>(R.id.navGameSongs) }, args)
        shadowOf(Looper.getMainLooper()).idle()

        val first = host.childFragmentManager.primaryNavigationFragment as GameSongsFragment
        val binding = first.binding!!
        assertEquals("Game One", binding.tvTitle.text.toString())
        assertEquals("120", binding.btnCoins.text.toString())
        // the Monstercat song is left out while that feature is off; the pager opens on the current song
        assertEquals(listOf("First", "Third"), (0 until binding.tabLayout.tabCount).map { binding.tabLayout.getTabAt(it)!!.text.toString() })
        assertEquals(1, binding.vpgrSongTabs.currentItem)
        assertEquals(SongsScreen.SongList, (binding.vpgrSongTabs.adapter as SongTabsAdapter).screen)

        nav.navigate(R.id.navGameSongs, args)
        shadowOf(Looper.getMainLooper()).idle()
        val second = host.childFragmentManager.primaryNavigationFragment as GameSongsFragment
        assertEquals(SongsScreen.MoreSongs, (second.binding!!.vpgrSongTabs.adapter as SongTabsAdapter).screen)
        second.binding!!.ivBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(first, host.childFragmentManager.primaryNavigationFragment)
    }
}
