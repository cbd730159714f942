/*
 * Maps known GosError values to the screen that reports them, and returns null for any other
 * throwable.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import com.welvolia.gameofsongs.domain.error.GosError

class MapErrorToState : (Throwable) -> Screen? {

    override fun invoke(throwable: Throwable): Screen? {
        // Matching is by equality, and several errors share one screen: for example, either an
        // engine load failure or an engine timeout gives GameLoadFailed.
        return when (throwable) {
            GosError.GameDownloadFailed -> Screen.GameDownloadFailed
            GosError.GameEngineLoadFailed, GosError.GameEngineLoadTimeout -> Screen.GameLoadFailed
            GosError.ContentTakenDown -> Screen.InvalidSongError
            GosError.Mp3DownloadFailed, GosError.LevelDownloadFailed -> Screen.SongDownloadFailed
            GosError.GameDataLoadFailed, GosError.GameDataLoadTimeout -> Screen.SongLoadFailed
            GosError.SongRequestFailed -> Screen.SongRequestFailed
            else -> null
        }
    }
}
