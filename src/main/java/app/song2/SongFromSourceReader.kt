/*
 * Decodes a buffered source's JSON into a song response with the manager's Gson; the preview cache
 * loader reads cache entries with it.
 */
package app.song2

import java.io.InputStreamReader
import music.api.model.SongResponse
import okio.BufferedSource

/**
 * Factory function for songFromSourceReader.
 */
fun songFromSourceReader(songManager: SongManager): (BufferedSource) -> SongResponse {
return { source ->
    songManager.gson.fromJson(
        InputStreamReader(source.inputStream()),
        SongResponse::class.java
    )
}
}
