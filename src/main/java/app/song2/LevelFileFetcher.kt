/*
 * Resolves a level path: it is returned unchanged when no download is needed, and otherwise
 * downloaded and replaced by the local file's absolute path.
 */
package app.song2

import com.welvolia.gameofsongs.domain.error.GosError
import kotlin.jvm.internal.Ref

class LevelFileFetcher(
    private val needsDownload: Boolean,
    private val manager: SongManager,
    private val levelPath: Ref.ObjectRef<String>
) {
    suspend fun fetch(): String = if (!needsDownload) levelPath.element else {
        try {
            manager.fileManager.fetch(levelPath.element).absolutePath
        } catch (e: Exception) {
            throw GosError.LevelDownloadFailed
        }
    }
}
