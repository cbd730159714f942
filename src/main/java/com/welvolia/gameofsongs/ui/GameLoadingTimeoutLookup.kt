package com.welvolia.gameofsongs.ui

import kotlin.time.Duration

/**
 * Maps a game id to its loading timeout from the MainViewModel table.
 */
object GameLoadingTimeoutLookup : (String) -> Duration {
    override fun invoke(gameId: String): Duration {
        // Unknown ids fall back to the default timeout
        return MainViewModel.gameTimeouts[gameId] ?: MainViewModel.loadingTimeout
    }
}
