/*
 * Gathers a song's mp3 file and level path together by running the two fetchers as sibling
 * coroutines and returning the results as a pair.
 */
package app.song2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import music.api.model.ContentResponse
import java.io.File

class SongContentsFetcher(
    private val songId: String,
    private val manager: SongManager,
    private val url: String,
    private val contentResponse: ContentResponse?,
    private val decryptKey: String?,
    private val decryptIv: String?,
    private val needsDownload: Boolean,
    private val levelPath: Ref.ObjectRef<String>
) {
    // Fetches the mp3 and the level in parallel.
    suspend fun fetch(): Pair<File, String> = coroutineScope {
        val mp3 = async { Mp3FileFetcher(songId, manager, url, contentResponse, decryptKey, decryptIv).fetch() }
        val level = async { LevelFileFetcher(needsDownload, manager, levelPath).fetch() }
        // Inside coroutineScope, if either fetch throws, the other is cancelled and the exception
        // propagates, so no partial pair is returned.
        mp3.await() to level.await()
    }
}
