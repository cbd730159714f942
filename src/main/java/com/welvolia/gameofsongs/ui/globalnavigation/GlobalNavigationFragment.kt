/*
 * Shows a navigation panel for a game and passes its button taps on to a delegate. The panel state
 * comes from navigation arguments of type NavigationState. Premium users do not see the premium
 * button, and the game icon is loaded from the thumbnail URL. Each button tap calls the delegate
 * with the activity-scoped MainViewModel.
 */
package com.welvolia.gameofsongs.ui.globalnavigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import coil.load
import com.welvolia.gameofsongs.ui.MainViewModel
import com.innovation.gameofsongs.R
import app.databinding.ViewGlobalNavigationBinding
import androidx.fragment.app.Fragment
import globalnavigation.GlobalNavigationDelegate
import globalnavigation.NavigationState

class GlobalNavigationFragment : Fragment() {

    private val viewModel: MainViewModel by activityViewModels()

    private lateinit var binding: ViewGlobalNavigationBinding
    /**
     * Must be assigned before the user taps any button, or the lateinit access throws.
     */
    lateinit var delegate: GlobalNavigationDelegate

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewGlobalNavigationBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // navArgs is lazy, so the arguments are only read when thumbnailUrl is first accessed
        // below.
        val args by navArgs<NavigationState>()
        val thumbUrl = args.thumbnailUrl
        val isPremiumUser = args.isPremiumUser
        // The button is only ever hidden here, so non-premium users keep the visibility set in the
        // layout.
        if (isPremiumUser) {
            binding.getPremiumButton.visibility = View.GONE
        }
        // The default song image is shown while the image loads and again if the load fails.
        binding.gameIcon.load(thumbUrl) {
            placeholder(R.drawable.img_default_song)
            error(R.drawable.img_default_song)
        }
        binding.resumeButton.setOnClickListener { delegate.onEnterGame(viewModel) }
        binding.getPremiumButton.setOnClickListener { delegate.onExitGame(viewModel) }
        binding.switchGameButton.setOnClickListener { delegate.onRefresh(viewModel) }
    }
}
