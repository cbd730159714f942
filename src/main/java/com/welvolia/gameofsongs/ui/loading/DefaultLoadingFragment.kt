/*
 * Shows a static loading screen. It only inflates its layout binding in onCreateView and returns
 * the root view, with no further behaviour.
 */
package com.welvolia.gameofsongs.ui.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.FragmentDefaultLoadingBinding

class DefaultLoadingFragment : Fragment() {
    private lateinit var binding: FragmentDefaultLoadingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDefaultLoadingBinding.inflate(inflater)
        return binding.root
    }
}
