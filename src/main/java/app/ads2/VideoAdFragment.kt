/*
 * Plays a video ad with ExoPlayer and counts down before its close button works. The source is
 * SessionStore's default ad URL or a bundled asset, fetched to a local file through FileManager
 * when possible. A playback error or a close click finishes the host activity and reports failure
 * or dismissal to AdCoordinator. The playback position is kept across pause and resume.
 */
package app.ads2

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import app.databinding.ViewDefaultAdBinding
import app.song2.FileManager
import app.song2.SessionStore

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class VideoAdFragment : BaseVideoAdFragment(), Player.Listener {
    private lateinit var binding: ViewDefaultAdBinding
    private lateinit var player: ExoPlayer
    /**
     * Milliseconds saved in onPause and sought to in onResume; onViewCreated also subtracts it
     * from the countdown.
     */
    private var positionMs: Long = 0L

    @Inject
    lateinit var fileManager: FileManager
    @Inject
    lateinit var sessionManager: SessionStore

    companion object {
        // played while the home UI has named no default ad video
        private const val PLACEHOLDER_AD = "asset:///default_ad.mp4"

        /**
         * The duration travels in the arguments bundle so onViewCreated can read it back.
         */
        fun newInstance(durationInSeconds: Int): VideoAdFragment {
            val args = Bundle()
            args.putInt("duration_in_seconds", durationInSeconds)
            return VideoAdFragment().apply { arguments = args }
        }
    }

    private fun initPlayer() {
        player = ExoPlayer.Builder(requireContext()).build()
        player.addListener(this)
        binding.playerView.player = player
        val absoluteFilePath = sessionManager.defaultAdUrl.ifEmpty { PLACEHOLDER_AD }

        lifecycleScope.launch {
            // Play from the original location when the local copy cannot be obtained
            val path = try {
                val file = fileManager.fetch(url = absoluteFilePath)
                file.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
                absoluteFilePath
            }
            val mediaItem = MediaItem.fromUri(Uri.parse(path))
            val mediaSource = DefaultMediaSourceFactory(requireContext()).createMediaSource(mediaItem)
            player.setMediaSource(mediaSource)
            player.prepare()
        }
        // Lets playback begin once prepare in the coroutine completes, with no separate play call.
        player.playWhenReady = true
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // Finishes first, then reports a display failure to the active listener.
        activity?.finish()
        AdCoordinator.notifyFailed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewDefaultAdBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPlayer()

        lifecycleScope.launchWhenCreated {
            // The 5-second default applies only when arguments are null; a bundle missing the key
            // yields 0.
            val durationInSec = arguments?.getInt("duration_in_seconds") ?: 5
            val spentTimeInSec = (positionMs / 1000).toInt()
            // For example, 5 seconds with positionMs 2300 gives 2 spent and 3 left.
            val timeLeft = durationInSec - spentTimeInSec
            updateTimer(timeLeft)
        }
    }

    // Counts down once per second on the close button, then makes it clickable
    private suspend fun updateTimer(durationInSec: Int) {
        // The range includes 0, so a start of 3 shows 3, 2, 1, 0 over about four seconds; a
        // negative start skips straight to the close button.
        for (i in durationInSec downTo 0) {
            binding.closeButton.text = "$i"
            delay(1000)
        }
        setupCloseButton()
    }

    private fun setupCloseButton() {
        binding.closeButton.text = "x"
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        activity?.finish()
        AdCoordinator.notifyDismissed()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
        positionMs = 0L
    }

    override fun onPause() {
        super.onPause()
        player.pause()
        // Read after pausing, so the saved value matches the frame shown.
        positionMs = player.currentPosition
    }

    override fun onResume() {
        super.onResume()
        // Before any pause the saved position is 0, so playback starts from the beginning.
        player.seekTo(positionMs)
        player.play()
    }
}
