/*
 * Produces the local mp3 file for a song, taking one of two paths depending on whether the song id
 * has a bundled asset entry.
 */
package app.song2

import com.welvolia.gameofsongs.domain.error.GosError
import com.welvolia.mep.gamesdk.decrypt.decrypt
import music.api.model.ContentResponse
import okio.buffer
import okio.sink
import okio.source
import java.io.File

class Mp3FileFetcher(
    private val songId: String,
    private val manager: SongManager,
    private val url: String,
    private val contentResponse: ContentResponse?,
    private val decryptKey: String?,
    private val decryptIv: String?
) {
    // Bundled songs are copied out of the assets once; other songs are downloaded and decrypted if needed.
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun fetch(): File =
        if (SongManager.songPaths.containsKey(songId)) {
            val keyPath = manager.songsDir.resolve(songId)
            // The asset is copied only when the target file is missing, so later calls return the
            // existing copy without reading the asset again.
            if (!keyPath.exists()) {
                manager.application.assets.open(SongManager.songPaths[songId]!!).source().buffer().use { input ->
                    keyPath.sink().buffer().use { input.readAll(it) }
                }
            }
            keyPath
        } else {
            // Download errors lose their cause and become Mp3DownloadFailed.
            val keyPath = try {
                manager.fileManager.fetch(url)
            } catch (e: Exception) {
                throw GosError.Mp3DownloadFailed
            }
            try {
                // When a content response is present, the downloaded file is decrypted into
                // songsDir/songId; a missing key or IV throws at the !!, and that, like any
                // decrypt error, surfaces as Mp3DownloadFailed.
                if (contentResponse != null) {
                    manager.songsDir.resolve(songId).also {
                        decrypt(keyPath, decryptKey!!, decryptIv!!, it)
                    }
                } else {
                    keyPath
                }
            } catch (e: Exception) {
                throw GosError.Mp3DownloadFailed
            }
        }
}
