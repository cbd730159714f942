package com.welvolia.gameofsongs.ui

import kotlin.time.Duration

/**
 * Maps a song id to its duration from the MainViewModel table.
 */
object SongDurationLookup : (String) -> Duration {
    override fun invoke(songId: String): Duration {
        // Unknown ids fall back to the default duration
        return MainViewModel.gameTimeouts[songId] ?: MainViewModel.loadingTimeout
    }
}
