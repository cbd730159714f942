package app.game.ui.songs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.game.databinding.FragmentGameSongsBinding
import app.game.ui.songs.state.SongState
import catalog.data.model.Song
import catalog.navigation.SongsScreen
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import features.game.presentation.songs.GameSongsFragment
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation

/** One page per song of the game. */
class SongTabsAdapter(
    val screen: SongsScreen,
    val gameId: String,
    val gameName: String,
    val gameVersion: Int,
    private val songs: List<Song>,
    fragment: Fragment,
) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = songs.size

    override fun createFragment(position: Int): Fragment =
        SongPageFragment().apply { arguments = Bundle().apply { putString("songName", songs[position].name) } }
}

/** A song's page: its name. */
class SongPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = requireArguments().getString("songName") }
}

/** Titles a tab with its song's name, or with the Monstercat icon for a Monstercat song. */
class SongTabConfigurator(private val binding: FragmentGameSongsBinding, private val fragment: GameSongsFragment) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val song = fragment.sharedViewModel.filteredSongs[position]
        tab.text = if (song.isMonstercat) {
            GameSongsFragment.buildTabTitle(fragment, position == binding.vpgrSongTabs.currentItem)
        } else song.name
    }
}

/** Re-tints a Monstercat tab's icon as the tab is selected or left. */
class TabSelectedListener(private val fragment: GameSongsFragment) : TabLayout.OnTabSelectedListener {
    private fun retint(tab: TabLayout.Tab, selected: Boolean) {
        if (fragment.sharedViewModel.filteredSongs.getOrNull(tab.position)?.isMonstercat == true) {
            tab.text = GameSongsFragment.buildTabTitle(fragment, selected)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) = retint(tab, true)
    override fun onTabUnselected(tab: TabLayout.Tab) = retint(tab, false)
    override fun onTabReselected(tab: TabLayout.Tab) {}
}

/** Asks for a light status bar while the header is collapsed, a dark one otherwise. */
class AppBarOffsetListener(private val fragment: GameSongsFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val collapsed = appBarLayout.totalScrollRange + verticalOffset == 0
        if (collapsed != fragment.isLightStatusBar) {
            fragment.isLightStatusBar = collapsed
            fragment.updateStatusBar()
        }
    }
}

/** Goes back up from the songs screen. */
class BackClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}

/** The user's coins as the header shows them. */
class ProfileValueFlow<T>(flow: Flow<T>) : Flow<T> by flow

/** Shows the user's coins on the coins button. */
class ProfileValueObserver<T>(private val fragment: GameSongsFragment) : Observer<T> {
    override fun onChanged(value: T) {
        fragment.binding?.btnCoins?.text = value.toString()
    }
}

/** Redraws the song pages when a refresh is signalled. */
class RefreshSignalObserver<T>(private val fragment: GameSongsFragment) : Observer<T> {
    override fun onChanged(value: T) {
        if (value == true) fragment.binding?.vpgrSongTabs?.adapter?.notifyDataSetChanged()
    }
}

/** Redraws the song pages when the selected category's songs change. */
class SongsObserver<T>(private val fragment: GameSongsFragment) : Observer<T> {
    override fun onChanged(value: T) {
        if (value != null) fragment.binding?.vpgrSongTabs?.adapter?.notifyDataSetChanged()
    }
}

/** The songs state of the selected category. */
class SongStateCombiner(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (Map<String, SongState>, String?) -> SongState? {
    override suspend fun invoke(songs: Map<String, SongState>, category: String?) = songs[category]
}
