/*
 * Runs DiskCacheImpl in a temporary folder with a 1 MiB size limit and a one-hour age limit. It
 * writes two keys, overwrites one of them, and back-dates the other's file. It then checks that
 * every lookup treats the stale entry as missing and that the overwritten key returns its latest
 * content.
 */
package diskcache

import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiskCacheImplTest {
    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun anEntryOlderThanTheAgeLimitCountsAsAbsentAndAWriteReplacesAnEntry() = runBlocking {
        val cache = DiskCacheImpl(dir.root, 1024 * 1024, 1.hours)
        cache.write("old") { it.writeUtf8("a") }
        cache.write("song") { it.writeUtf8("b") }
        cache.write("song") { it.writeUtf8("c") }
        // 2 × 3,600,000 ms is two hours, past the one-hour limit, so "old" is expired even though
        // it was just written.
        cache.getFile("old")!!.setLastModified(System.currentTimeMillis() - 2 * 3600_000)

        assertFalse(cache.contains("old"))
        assertNull(cache.read("old") { it.readUtf8() })
        assertNull(cache.getFile("old"))
        // "c" rather than "b" shows the second write to "song" replaced the first.
        assertEquals("c", cache.read("song") { it.readUtf8() })
    }
}
