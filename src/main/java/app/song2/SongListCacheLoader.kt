/*
 * Reads a cached song list for a list of ids under the key from the given builder, and throws when
 * no entry exists.
 */
package app.song2

import music.api.model.SongResponse

/**
 * Factory function for songListCacheLoader.
 */
fun songListCacheLoader(
    keyBuilder: (List<String>) -> String,
    songManager: SongManager
): suspend (List<String>) -> List<SongResponse> {
return { list ->
    val key = keyBuilder(list)
    songManager.apiCache.read(key, SongListJsonReader(songManager))
        ?: throw Exception("no cache found for $key")
}
}
