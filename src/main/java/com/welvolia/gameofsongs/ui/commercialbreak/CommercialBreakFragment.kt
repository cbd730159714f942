/*
 * Shows a short commercial-break screen: it inflates the view, runs a countdown on the progress
 * view once the view is started, and then asks the host activity to show an interstitial for the
 * placement passed in the navigation arguments.
 */
package com.welvolia.gameofsongs.ui.commercialbreak

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.databinding.ViewCommercialBreakBinding
import countdown.CountdownTimer

class CommercialBreakFragment : Fragment() {

    private lateinit var binding: ViewCommercialBreakBinding

    private val args: CommercialBreakArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ViewCommercialBreakBinding.inflate(inflater).also {
        binding = it
    }.root

    /**
     * binding is lateinit and is assigned in onCreateView, so this assumes that method ran first.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.bannerContainer.removeAllViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val placement = args.placement

        val countdownTimer = CountdownTimer(binding.progress, 1500L)
        // Runs only once the view lifecycle reaches STARTED. The interstitial is requested after
        // start() returns, and the host activity must implement InterstitialAdDelegate, or the
        // cast throws.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            countdownTimer.start()

            (activity as InterstitialAdDelegate).showInterstitial(placement)
        }
    }
}
