/*
 * Contract for a key-based file cache whose reads and writes stream through Okio in suspending
 * calls.
 */
package diskcache

import java.io.File
import okio.BufferedSink
import okio.BufferedSource

interface DiskCache {

    fun getFile(key: String): File?

    fun contains(key: String): Boolean

    suspend fun <T> read(key: String, block: (BufferedSource) -> T): T?

    suspend fun <T> write(key: String, block: (BufferedSink) -> T)

    fun remove(key: String): Boolean
}
