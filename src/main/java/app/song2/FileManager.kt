/*
 * Returns a local file for a URL, taken from the disk cache when present and otherwise downloaded
 * into the cache and read back. fetch runs on a dispatcher with capped parallelism, groups calls
 * by cache key through sharedExecution, and calls loadFile. keyGenerator is called separately in
 * fetch and in each loader, so it must give the same key for a URL every time.
 */
package app.song2

import app.util.download
import app.util.fallback
import app.util.sharedExecution
import diskcache.DiskCache
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import okhttp3.OkHttpClient

class FileManager(
    private val appCoroutineScope: CoroutineScope,
    private val diskCache: DiskCache,
    private val keyGenerator: (String) -> String,
    private val okHttpClient: OkHttpClient,
) {

    // at most 3 loads run at the same time
    private val limitedDispatcher = Dispatchers.IO.limitedParallelism(3)

    /**
     * Built once on first use; both loaders throw rather than return null, so a miss reaches
     * fallback as an exception.
     */
    private val loadFile by lazy {
        val disk: suspend (String) -> File = { url ->
            val key = keyGenerator(url)
            diskCache.getFile(key)
                ?: throw IOException("loadFile.disk => cache not found for $key")
        }
        val network: suspend (String) -> File = { url ->
            val key = keyGenerator(url)
            // download from network
            okHttpClient.download(url) { source ->
                Logger.debug("loadFile.network => begin writing file for $key")
                try {
                    // write to disk
                    diskCache.write(key) {
                        it.writeAll(source)
                    }
                    Logger.debug("loadFile.network => download file successful for $key")
                } catch (e: Exception) {
                    // A failed write is only logged; the getFile check after the download then
                    // finds no entry and throws.
                    Logger.error(e, "loadFile.network write cache failed")
                }
            }
            diskCache.getFile(key)
                ?: throw IllegalStateException("can't load from disk")
        }
        // disk cache first, network as fallback
        fallback(
            primary = disk,
            fallback = network,
        )
    }

    suspend fun fetch(url: String): File {
        Logger.debug("fetch() called with: url = $url")
        // The dispatcher is added last, so it replaces any dispatcher already in the app scope's
        // context.
        return withContext(appCoroutineScope.coroutineContext + limitedDispatcher) {
            val key = keyGenerator(url)
            sharedExecution(key) { loadFile(url) }
        }
    }
}
