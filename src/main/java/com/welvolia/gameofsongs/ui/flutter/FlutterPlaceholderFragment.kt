/*
 * Inflates a placeholder layout and keeps its binding for callers.
 */
package com.welvolia.gameofsongs.ui.flutter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.PlaceholderFragmentBinding

class FlutterPlaceholderFragment : Fragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PlaceholderFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PlaceholderFragmentBinding.inflate(inflater)
        return binding.root
    }
}
