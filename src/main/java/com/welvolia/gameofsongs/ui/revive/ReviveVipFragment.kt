/*
 * Shows a revive screen with the number of the next revive and a countdown, then passes the
 * player's choice to a delegate. Both taps hand the activity-scoped MainViewModel to the delegate,
 * so the delegate must be assigned before the user can tap either one.
 */
package com.welvolia.gameofsongs.ui.revive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.welvolia.gameofsongs.ui.MainViewModel
import com.innovation.gameofsongs.R
import countdown.CountdownTimer
import app.databinding.ReviveVipBinding
import androidx.fragment.app.Fragment
import revive.GameLifecycleDelegate
import reviveui.ReviveVipFragmentArgs

class ReviveVipFragment : Fragment() {

    /**
     * Read only inside the click listeners, so a tap before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reviveFragmentDelegate: GameLifecycleDelegate
    private lateinit var binding: ReviveVipBinding

    val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReviveVipBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args by navArgs<ReviveVipFragmentArgs>()
        // Shown one-based: a reviveCount of 0 displays 1.
        binding.textReviveCount.text = getString(R.string.text_revive_count, args.reviveCount + 1)

        binding.btnContinue.setOnClickListener {
            reviveFragmentDelegate.onGameStart(viewModel)
        }

        binding.textEnd.setOnClickListener {
            reviveFragmentDelegate.onGameEnd(viewModel)
        }

        // Shows the remaining seconds; the end option appears at the last second.
        val timer = CountdownTimer(binding.progress, 3000) {
            binding.textCountDown.text = it.toString()
            if (it == 1L) {
                binding.textEnd.isVisible = true
            }
        }
        // Runs in the view's lifecycle scope, so the timer starts only once the view reaches
        // STARTED, and the coroutine is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { timer.start() }
    }

    companion object
}
