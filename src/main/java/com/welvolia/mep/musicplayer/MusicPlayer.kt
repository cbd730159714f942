/*
 * Tracks the song position with a clock instead of decoding audio. While paused the position is
 * stored; while playing it is the stored position plus the uptime since startedAt, scaled by
 * speed. Calls that change timing or speed first fold the elapsed time into position and reset
 * startedAt, so the position stays continuous. onPause and onResume remember whether to resume
 * playback, and init(context) reads output properties and prepares a cache folder.
 */
package com.welvolia.mep.musicplayer

import android.content.Context
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.os.SystemClock

object MusicPlayer {

    // The native audio engine is not here: this player keeps the song position by a clock.
    private var path: String? = null
    /**
     * Elapsed time is added to the position only while this is true.
     */
    private var playing = false
    /**
     * Set by onPause from playing, then used and cleared by onResume.
     */
    private var resumeOnFocus = false
    private var position = 0f
    /**
     * Uptime in milliseconds when the current stretch of playing began.
     */
    private var startedAt = 0L
    /**
     * Scales elapsed time; at 2, one second of uptime moves the position two seconds.
     */
    private var speed = 1f
    private var volume = 1f

    private fun init(sampleRate: Int, framesPerBuffer: Int, tempDir: String) {
        cleanUp()
    }

    @JvmStatic
    fun restart() {
        // With no file open, play does nothing and the position just stays at 0.
        seekTo(0f)
        play()
    }

    fun onResume() {
        if (resumeOnFocus) play()
        resumeOnFocus = false
    }

    fun onPause() {
        // This reads playing before pause clears it.
        resumeOnFocus = playing
        pause()
    }

    fun cleanUp() {
        pause()
        path = null
        position = 0f
    }

    @JvmStatic
    fun open(inputPath: String) {
        cleanUp()
        path = inputPath
    }

    @JvmStatic
    fun play() {
        // Returning when already playing keeps startedAt, so the elapsed time is not lost.
        if (path == null || playing) return
        startedAt = SystemClock.uptimeMillis()
        playing = true
    }

    @JvmStatic
    fun pause() {
        // This runs before playing is cleared, so the elapsed time is still counted; pausing while
        // already paused keeps the position.
        position = getCurrentPosition()
        playing = false
    }

    @JvmStatic
    fun isPlaying(): Boolean = playing

    /** Seconds, 0 when the file's length is unknown. */
    @JvmStatic
    fun getDuration(): Float = path?.let { p ->
        runCatching {
            MediaMetadataRetriever().run {
                setDataSource(p)
                // The metadata is in milliseconds, so "180000" gives 180 s. A missing key or any
                // error caught by runCatching ends in 0 through the elvis.
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toFloat()?.div(1000f).also { release() }
            }
        }.getOrNull()
    } ?: 0f

    /** Seconds into the song. */
    @JvmStatic
    fun getCurrentPosition(): Float =
        if (playing) position + (SystemClock.uptimeMillis() - startedAt) / 1000f * speed else position

    @JvmStatic
    fun seekTo(time: Float) {
        position = time
        // Resetting the clock makes the new time the base while playing.
        startedAt = SystemClock.uptimeMillis()
    }

    @JvmStatic
    fun getPlaybackSpeed(): Float = speed

    @JvmStatic
    fun setPlaybackSpeed(speed: Float) {
        // At position 10, speed 1 and 4 s after startedAt, this stores 14, so the new speed counts
        // only from now on.
        position = getCurrentPosition()
        startedAt = SystemClock.uptimeMillis()
        this.speed = speed
    }

    @JvmStatic
    fun getVolume(): Float = volume

    @JvmStatic
    fun setVolume(volume: Float) {
        // The value is only stored here and is not applied to any audio.
        this.volume = volume
    }

    fun init(context: Context) {
        // System.loadLibrary("MusicPlayer") is skipped: the player above needs no native library.

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        var sampleRate = audioManager?.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
        var framesPerBufferStr =
            audioManager?.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)
        // These defaults apply when AudioManager is absent or a property is unknown.
        if (framesPerBufferStr == null) framesPerBufferStr = "480"
        if (sampleRate == null) sampleRate = "48000"

        val sampleRateValue = Integer.parseInt(sampleRate ?: "48000")
        // Integer.parseInt throws NumberFormatException when the property is not numeric.
        val framesPerBuffer = Integer.parseInt(framesPerBufferStr ?: "480")

        val tempDir =
            context.externalCacheDir?.resolve("MusicPlayer") ?: context.cacheDir.resolve("MusicPlayer")
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }

        // The private init only calls cleanUp, so these values are not kept.
        MusicPlayer.init(
            sampleRate = sampleRateValue,
            framesPerBuffer = framesPerBuffer,
            tempDir = tempDir.absolutePath
        )
    }
}
