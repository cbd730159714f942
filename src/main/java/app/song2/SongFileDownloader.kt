/*
 * Downloads the file at the shared path and wraps the outcome in a Result instead of throwing.
 */
package app.song2

import java.io.File
import kotlin.jvm.internal.Ref

class SongFileDownloader(private val manager: SongManager, private val path: Ref.ObjectRef<String>) {
    suspend fun fetch(): Result<File> =
        try {
            Result.success(manager.fileManager.fetch(path.element))
        } catch (t: Throwable) {
            Result.failure(t)
        }
}
