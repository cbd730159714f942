/*
 * Implements DiskCache on Coil's disk cache and adds an age limit. An entry whose file was last
 * modified longer ago than maxSize is treated as missing by contains, read and getFile. Reads and
 * writes run on the given dispatcher. A write opens an editor, streams through an Okio sink, then
 * commits, and aborts on failure. If no editor can be obtained, the whole cache is cleared and its
 * directory recreated before a single retry.
 */
package diskcache

import coil.disk.DiskCache.Editor
import coil.disk.DiskCache.Snapshot
import java.io.File
import java.io.IOException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.util.isNotTrue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import okio.BufferedSink
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

class DiskCacheImpl(
    val directory: File,
    cacheSize: Long,
    val maxSize: Duration = Long.MAX_VALUE.toDuration(DurationUnit.DAYS),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DiskCache {

    private val cache = coil.disk.DiskCache.Builder()
        .directory(directory)
        .maxSizeBytes(cacheSize)
        .build()

    init {
        Logger.info(
            "DiskCache is created for directory: ${cache.directory}" +
                    " with maxSize: ${cache.maxSize / 1024 / 1024}Mb"
        )
    }

    override fun contains(key: String): Boolean {
        // use closes the snapshot on every path. An expired entry is reported absent but is not
        // removed.
        cache[key]?.use {
            return isNotTrue(it.isExpired())
        }
        return false
    }

    override suspend fun <T> read(key: String, block: (BufferedSource) -> T): T? {
        return withContext(dispatcher) {
            cache[key]?.use { snapshot ->
                if (snapshot.isExpired()) {
                    Logger.info("source is called => cache for key $key is stolen")
                    return@withContext null
                }
                // The block runs inside use, so the source is closed after the block returns, and
                // the block's result becomes read's result.
                return@withContext FileSystem.SYSTEM.source(snapshot.data).buffer().use { block(it) }
            }
            return@withContext null
        }
    }

    override suspend fun <T> write(key: String, block: (BufferedSink) -> T) {
        withContext(dispatcher) {
            val editor = cache.openOrResetEditor(key)
            try {
                cache
                    .fileSystem
                    .sink(editor.data, false)
                    .buffer()
                    .use { sink ->
                        block(sink)
                    }
                // Commit happens only after use has closed the sink, so buffered bytes are flushed
                // to the file first.
                editor.commit()
            } catch (e: Exception) {
                // Abort errors are only logged, so the original exception still reaches the
                // caller.
                editor?.abortQuietly()
                throw e
            }
        }
    }

    private fun Editor?.abortQuietly() {
        try {
            this?.abort()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun coil.disk.DiskCache.openOrResetEditor(key: String): Editor {
        // If we already have an entry for this key, we'll edit it in place.
        val editor = this[key]?.closeAndEdit() ?: edit(key)
        if (editor != null) return editor

        Logger.warn("Clear entries because can't edit for $key")
        // Editing failed: drop all entries, reset the cache directory and try once more.
        clear()
        fileSystem.reset(cache.directory)
        return edit(key) ?: throw IOException(
                "Unable to write to disk ${directory.toFile().absolutePath} for $key"
            )
    }

    private fun Snapshot.isExpired(): Boolean =
        System.currentTimeMillis() - data.toFile().lastModified() > maxSize.toLong(DurationUnit.MILLISECONDS)

    @Synchronized
    override fun remove(key: String): Boolean {
        return cache.remove(key)
    }


    override fun getFile(key: String): File? {
        cache[key]?.use {
            return if (it.isExpired()) {
                Logger.info("file is called => cache for $key is stolen")
                null
            } else {
                // Expired entries yield null here, the same as in read.
                it.data.toFile()
            }
        }
        return null
    }

    // Empties the cache directory and creates it again.
    private fun FileSystem.reset(dir: Path) {
        deleteRecursively(dir)
        createDirectories(dir)
    }
}
