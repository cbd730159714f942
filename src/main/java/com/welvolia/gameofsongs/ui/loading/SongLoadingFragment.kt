/*
 * Shows a song-loading screen whose background, spinning cover, game name and icon, and song and
 * artist text all come from navigation arguments. While the view is resumed, it nudges the
 * progress bar upward in random steps. It watches the activity-scoped view model's state and, once
 * that reports SongLoadSucceed, stops the stepping and fills the bar. The binding is created in
 * onCreateView and then used by every later callback.
 */
package com.welvolia.gameofsongs.ui.loading

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import blur.BlurTransformation
import coil.load
import com.welvolia.gameofsongs.ui.MainViewModel
import com.innovation.gameofsongs.R
import app.databinding.LoadingBinding
import app.gameflow.Screen
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger
import navargs.SongLoadingFragmentArgs
import app.util.awaitAnimation

class SongLoadingFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment sees the same state that other screens of that
     * activity update.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Assigned in onCreateView, so any use before that throws.
     */
    private lateinit var binding: LoadingBinding
    private fun loadBackground(imageUrl: String) {
        val target = binding.loadingBackground
        target.load(imageUrl) {
            transformations(BlurTransformation(requireContext(), 2, 2))
            placeholder(R.drawable.img_default_song)
            error(R.drawable.img_default_song)
        }
    }

    private fun showSongInfoIcon(gameName: String, iconUrl: String) {
        binding.gameName.text = gameName
        binding.gameIcon.load(iconUrl) {
            placeholder(R.drawable.img_default_song)
            error(R.drawable.img_default_song)
        }
    }

    private fun loadSpinningIcon(imageUrl: String) {
        val target = binding.songCover
        // Pivots at the view's centre and makes one full turn every 20 seconds at constant speed,
        // repeating without end.
        val rotateAnim = RotateAnimation(
            0.0f, 360.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 20000
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
        }
        target.load(imageUrl) {
            placeholder(R.drawable.img_default_song)
            error(R.drawable.img_default_song)
        }
        // Starts at once, independently of the image request, so the placeholder spins too.
        target.startAnimation(rotateAnim)
    }

    private fun bindSongInfo(song: SongInfoModel) {
        binding.tvSongName.text = song.songName
        binding.tvArtistName.text = song.artistName
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = LoadingBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.bannerContainer.removeAllViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args: SongLoadingFragmentArgs by navArgs()
        val songInfo = args.songInfo
        loadBackground(songInfo.thumbnailUrl)
        loadSpinningIcon(songInfo.thumbnailUrl)
        showSongInfoIcon(args.gameName, args.gameIconUrl)
        bindSongInfo(songInfo)

        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below RESUMED and started again on
            // resume, so the stepping and collection run only while resumed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Keeps nudging the progress bar towards a random value below 98 until loading succeeds
                val animationJob = launch {
                    while (isActive) {
                        val progress = binding.progressBar.progress
                        // The target lies between the current value and 97, because the random
                        // factor is below 1 and toInt truncates. For example, progress 40 with a
                        // factor of 0.5 gives 29 + 40 = 69.
                        val targetProgress = ((98 - progress) * Math.random()).toInt() + progress
                        Logger.log("Progressbar animating from $progress to $targetProgress")

                        val animator = ObjectAnimator.ofInt(binding.progressBar, "progress", progress, targetProgress)
                        animator.duration = 2000L
                        animator.interpolator = AccelerateDecelerateInterpolator()
                        animator.start()
                        // Suspends until this two-second animation ends, so steps run one after
                        // another and each reads the value the last one reached.
                        awaitAnimation(animator)
                    }
                }
                // After the filter, every value is SongLoadSucceed, so distinctUntilChanged lets
                // only the first through per collection.
                mainViewModel.state
                    .map { it.viewState }
                    .filter { it == Screen.SongLoadSucceed }
                    .distinctUntilChanged()
                    .collect {
                        // Waits for the stepping loop to finish, so no further step starts after
                        // the bar is set to 100.
                        animationJob.cancelAndJoin()
                        binding.progressBar.progress = 100
                    }
            }
        }
    }

}
