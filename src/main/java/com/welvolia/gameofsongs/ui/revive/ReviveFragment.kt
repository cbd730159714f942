/*
 * Shows a revive screen with a countdown. It reads ReviveState navigation arguments to set the
 * revive count label and the continue animation. It forwards the continue, end and upgrade taps to
 * a delegate with the activity-scoped MainViewModel. A countdown timer bound to the progress view
 * updates the countdown text and reveals the end option on its last tick. The timer starts once
 * the view lifecycle is started.
 */
package com.welvolia.gameofsongs.ui.revive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.fragment.app.Fragment
import revive.ReviveFragmentDelegate
import revive.ReviveState
import com.welvolia.gameofsongs.ui.MainViewModel
import com.innovation.gameofsongs.R
import countdown.CountdownTimer
import app.databinding.ReviveBinding

class ReviveFragment : Fragment() {

    private val viewModel: MainViewModel by activityViewModels()
    private lateinit var binding: ReviveBinding
    /**
     * Must be assigned before any of the three buttons is tapped, or the lateinit access throws.
     */
    lateinit var reviveFragmentDelegate: ReviveFragmentDelegate

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReviveBinding.inflate(inflater)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is only set in onCreateView, so this relies on that having run; it detaches any
        // views added to the banner container.
        binding.bannerContainer.removeAllViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the content clear of the status bar and the navigation bar
        view.setOnApplyWindowInsetsListener { v, insets ->
            val windowInset = WindowInsetsCompat.toWindowInsetsCompat(insets)
            val navigationInsets = windowInset.getInsets(WindowInsetsCompat.Type.navigationBars())
            val statusBarInset = windowInset.getInsets(WindowInsetsCompat.Type.statusBars())
            v.updatePadding(top = statusBarInset.top, bottom = navigationInsets.bottom)
            // Returning the insets unconsumed lets child views receive them too.
            return@setOnApplyWindowInsetsListener insets
        }
        val args by navArgs<ReviveState>()
        val reviveCount = args.reviveCount
        val canContinue = args.canContinue
        // The count is shown one-based: a reviveCount of 0 displays 1.
        binding.textReviveCount.text = getString(R.string.text_revive_count, reviveCount + 1)
        // Only the animation depends on canContinue; the click listener below is attached either
        // way.
        if (canContinue) {
            binding.btnContinue.setAnimation(R.raw.btn_continue)
        }
        binding.btnContinue.setOnClickListener { reviveFragmentDelegate.onLoadStart(viewModel) }
        binding.textEnd.setOnClickListener { reviveFragmentDelegate.onLoadFinish(viewModel) }
        binding.btnUpgradeVip.setOnClickListener { reviveFragmentDelegate.onLoadRetry(viewModel) }

        // The callback writes each tick into textCountDown, and when the tick reaches 1 it makes
        // the end text visible so the user can finish.
        val countdownTimer = CountdownTimer(binding.progress, 3_000) { tick ->
            binding.textCountDown.text = "$tick"
            if (tick == 1L) {
                binding.textEnd.visibility = View.VISIBLE
            }
        }

        // The block starts once the view lifecycle reaches STARTED, suspends while the view is
        // stopped, and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            countdownTimer.start()
        }
    }

    companion object
}
