/*
 * Encodes the captured song to JSON with the manager's Gson and writes it as UTF-8 into the given
 * sink.
 */
package app.song2

import music.api.model.SongResponse
import okio.BufferedSink

/**
 * Factory function for songJsonSinkWriter.
 */
fun songJsonSinkWriter(
    songManager: SongManager,
    song: SongResponse
): (BufferedSink) -> BufferedSink {
    return { sink ->
    val content = songManager.gson.toJson(song)
    sink.writeUtf8(content)
}
}
