/*
 * Sets up the profile's song tabs. The adapter takes its page count from titles, and each page is
 * a ProfileSongsFragment whose "tab" argument is its position. ProfileTabConfigurator labels each
 * tab from the same array, so tabs and pages match. Each page reads the user profile from the
 * parent ProfileFragment's view model and lists song ids.
 */
package app.profile.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.innovation.gameofsongs.R
import features.profile.presentation.profile.ProfileFragment
import features.profile.presentation.profile.ProfileViewModel
import kotlinx.coroutines.flow.map

/** The profile's tabs: favorite songs, then unlocked songs. */
class ProfilePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * The order of this array sets the pages: position 0 is favorites and position 1 is unlocked.
     */
    val titles = intArrayOf(R.string.profile_tab_favorites, R.string.profile_tab_unlocked)

    override fun getItemCount() = titles.size

    /**
     * Only the position is passed; the page reads its data from the parent fragment.
     */
    override fun createFragment(position: Int): Fragment = ProfileSongsFragment().apply { arguments = bundleOf(TAB to position) }
}

class ProfileTabConfigurator(private val pager: ViewPager2, private val adapter: ProfilePagerAdapter) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(adapter.titles[position])
    }
}

/**
 * The argument key under which each page receives its position.
 */
private const val TAB = "tab"

/** One tab's song ids, from the profile screen's user profile. */
class ProfileSongsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = TextView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent must be a ProfileFragment whose view model is a ProfileViewModel, or a cast
        // throws.
        val profile = ((requireParentFragment() as ProfileFragment).viewModel.value as ProfileViewModel).userProfile
        // Position 0 shows favorites, and any other position shows unlocked songs, each mapped to
        // song ids.
        val songs = if (requireArguments().getInt(TAB) == 0) profile.getFavoriteSongs().map { list -> list.map { it.songId } }
        else profile.getUnlockedSongs().map { list -> list.map { it.songId } }
        // Observed with the view's lifecycle, so updates stop when the view is destroyed; an empty
        // list gives empty text.
        songs.asLiveData().observe(viewLifecycleOwner) { (view as TextView).text = it.joinToString("\n") }
    }
}
