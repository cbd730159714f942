/*
 * Wraps a song fetch so its result is also written to the API cache under a key built from the
 * item list by the supplied transform.
 */
package app.song2

import music.api.model.SongResponse
import timber.log.Timber

class PreloadSongsWithInterceptor(
    private val manager: SongManager,
    private val transform: Function1<List<String>, String>
) {
    // Caches the fetched songs; a failed cache write is only logged.
    suspend operator fun invoke(
        items: List<String>,
        fetch: suspend (List<String>) -> List<SongResponse>
    ): List<SongResponse> =
        fetch(items).also {
            try {
                val key = transform(items)
                val sink = SongListJsonSink(manager, it)
                manager.apiCache.write(key, sink)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
}
