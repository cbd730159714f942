package com.welvolia.mep.musicplayer

import android.content.Context
import android.media.AudioManager

object MusicPlayer {

    private external fun init(sampleRate: Int, framesPerBuffer: Int, tempDir: String)

    @JvmStatic
    external fun restart()
    external fun onResume()
    external fun onPause()
    external fun cleanUp()

    @JvmStatic
    external fun open(inputPath: String)

    @JvmStatic
    external fun play()

    @JvmStatic
    external fun pause()

    @JvmStatic
    external fun isPlaying(): Boolean

    @JvmStatic
    external fun getDuration(): Float

    @JvmStatic
    external fun getCurrentPosition(): Float

    @JvmStatic
    external fun seekTo(time: Float)

    @JvmStatic
    external fun getPlaybackSpeed(): Float

    @JvmStatic
    external fun setPlaybackSpeed(speed: Float)

    @JvmStatic
    external fun getVolume(): Float

    @JvmStatic
    external fun setVolume(volume: Float)

    fun init(context: Context) {
        // The native library must load before any external function here is called, including the
        // private init below.
        System.loadLibrary("MusicPlayer")

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        var sampleRate = audioManager?.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
        var framesPerBufferStr =
            audioManager?.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)
        // AudioManager may be absent or report no value, so fall back to 48000 Hz and 480 frames.
        if (framesPerBufferStr == null) framesPerBufferStr = "480"
        if (sampleRate == null) sampleRate = "48000"

        val sampleRateValue = Integer.parseInt(sampleRate ?: "48000")
        val framesPerBuffer = Integer.parseInt(framesPerBufferStr ?: "480")

        // externalCacheDir is null when shared storage is unavailable, so internal cache is used
        // instead.
        val tempDir =
            context.externalCacheDir?.resolve("MusicPlayer") ?: context.cacheDir.resolve("MusicPlayer")
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }

        "init() called with: context = ${tempDir.absolutePath}"

        // Passes the device output rate and buffer size, e.g. 480 frames at 48000 Hz is 10 ms per
        // buffer.
        MusicPlayer.init(
            sampleRate = sampleRateValue,
            framesPerBuffer = framesPerBuffer,
            tempDir = tempDir.absolutePath
        )
    }
}
