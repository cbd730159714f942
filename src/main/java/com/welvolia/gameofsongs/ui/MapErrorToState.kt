package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import com.welvolia.gameofsongs.domain.error.GosError

class MapErrorToState : (Throwable) -> Screen? {

    override fun invoke(throwable: Throwable): Screen? {
        // Each branch compares by equality against a GosError instance. Engine failures and
        // timeouts share one screen, and any unmatched throwable gives null.
        return when (throwable) {
            GosError.GameDownloadFailed.instance -> Screen.GameDownloadFailed
            GosError.GameEngineLoadFailed.instance, GosError.GameEngineLoadTimeout.instance -> Screen.GameLoadFailed
            GosError.ContentTakenDown.instance -> Screen.InvalidSongError
            GosError.Mp3DownloadFailed.instance, GosError.LevelDownloadFailed.instance -> Screen.SongDownloadFailed
            GosError.GameDataLoadFailed.instance, GosError.GameDataLoadTimeout.instance -> Screen.SongLoadFailed
            GosError.SongRequestFailed.instance -> Screen.SongRequestFailed
            else -> null
        }
    }
}
