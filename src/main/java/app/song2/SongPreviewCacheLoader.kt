/*
 * Reads a song response cached under the builder's key for an id and decodes it with
 * songFromSourceReader; a missing entry throws IOException.
 */
package app.song2

import java.io.IOException
import music.api.model.SongResponse

/**
 * Factory function for songPreviewCacheLoader.
 */
fun songPreviewCacheLoader(
    songManager: SongManager,
    keyBuilder: (String) -> String
): suspend (String) -> SongResponse {
return { key ->
    val newKey = keyBuilder(key)
    songManager.apiCache.read(newKey, songFromSourceReader(songManager))
        ?: throw IOException("no cache for $key")
}
}
