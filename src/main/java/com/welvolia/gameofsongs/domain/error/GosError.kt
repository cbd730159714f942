/*
 * Fixed failure cases for game, audio and level downloads, engine and data loading, song requests
 * and removed content. Each case is a singleton Exception, so callers can match them with when.
 */
package com.welvolia.gameofsongs.domain.error

sealed class GosError(message: String) : Exception(message) {
    object GameDownloadFailed : GosError("Download game failed")
    object Mp3DownloadFailed : GosError("Download mp3 failed")
    object LevelDownloadFailed : GosError("Download level failed")
    object GameEngineLoadFailed : GosError("Load game engine failed")
    object GameEngineLoadTimeout : GosError("Load game engine timeout")
    object GameDataLoadFailed : GosError("Load game data failed")
    object GameDataLoadTimeout : GosError("Load game data timeout")
    object SongRequestFailed : GosError("Song request failed")
    object ContentTakenDown : GosError("Content taken down")
}
