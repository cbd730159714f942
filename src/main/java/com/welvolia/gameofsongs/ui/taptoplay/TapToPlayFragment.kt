/*
 * Pause overlay that shows the game version and song icon and forwards resume, quit and
 * select-game taps to an OverlayDelegate. Each tap first posts a button_click analytics event on
 * EventBus with the button's name, then calls the delegate with the activity-scoped MainViewModel.
 * The select-game button is hidden during onboarding or a custom game.
 */
package com.welvolia.gameofsongs.ui.taptoplay

import app.events.EventBus
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import coil.load
import com.welvolia.gameofsongs.ui.MainViewModel
import com.innovation.gameofsongs.R
import app.databinding.TapToPlayBinding
import analytics.AnalyticsEvent
import app.song2.SessionStore
import androidx.fragment.app.Fragment
import taptoplay.OverlayDelegate
import taptoplayui.TapToPlayFragmentArgs

class TapToPlayFragment: Fragment() {

    private lateinit var binding: TapToPlayBinding
    lateinit var delegate: OverlayDelegate
    /**
     * Must be assigned before onViewCreated runs, because its onboarding flag is read there;
     * delegate is read only on a tap.
     */
    lateinit var sessionManager: SessionStore

    val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root view's layout_ attributes are not applied.
        binding = TapToPlayBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args by navArgs<TapToPlayFragmentArgs>()
        val isOnCustomGame = args.isOnCustomGame
        val version = args.version
        val songIcon = args.songIcon

        binding.gameVersion.text = "Version: $version"

        // Either condition alone hides the button, and nothing here shows it again.
        if (sessionManager.isOnboardingFlow || isOnCustomGame) {
            binding.selectGameButton.isVisible = false
        }

        binding.resumeButton.setOnClickListener {
            EventBus.post(
                AnalyticsEvent("button_click", mapOf("name" to "pause_resume"))
            )
            delegate.onOverlayShow(viewModel)
        }

        binding.quitButton.setOnClickListener {
            EventBus.post(
                AnalyticsEvent("button_click", mapOf("name" to "pause_quit"))
            )
            delegate.onOverlayHide(viewModel)
        }

        binding.selectGameButton.setOnClickListener {
            EventBus.post(
                AnalyticsEvent("button_click", mapOf("name" to "pause_select_game"))
            )
            delegate.onOverlayRefresh(viewModel)
        }

        // Coil shows the default song image while loading and keeps it if the load fails.
        binding.gameIcon.load(songIcon) {
            placeholder(R.drawable.img_default_song)
            error(R.drawable.img_default_song)
        }
    }
}
