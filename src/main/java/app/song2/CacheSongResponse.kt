/*
 * Writes a song response as JSON into the API cache under a key built from the id; write failures
 * are logged, not rethrown.
 */
package app.song2

import logging.Logger
import music.api.model.SongResponse

suspend fun cacheSongResponse(
    songManager: SongManager,
    keyBuilder: (String) -> String,
    id: String,
    song: SongResponse
): Unit {
return try {
    val key = keyBuilder(id)
    songManager.apiCache.write(key, songJsonSinkWriter(songManager = songManager, song = song))
} catch (e: Exception) {
    e.printStackTrace()
    Logger.instance.d(e)
}

}
