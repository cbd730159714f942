/*
 * Checks what the application does at start under Robolectric, which builds GosApp from the
 * manifest: one counted session in its preferences, at least one Timber tree, and a single Coil
 * image loader that has the ImageDecoder decoder. A second test uses the app's preferences content
 * provider through the content resolver to update, read and delete one key, and checks that insert
 * is rejected.
 */
package com.welvolia.gameofsongs

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import coil.Coil
import coil.decode.ImageDecoderDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class GosAppTest {
    @Test
    fun startsFromTheManifestAndCountsTheSession() {
        val app = RuntimeEnvironment.getApplication() as GosApp
        val prefs = app.getSharedPreferences("gos_session_shared_preferences", Context.MODE_PRIVATE)

        // The start ran once for this application, so both the stored count and the manager's
        // count read 1.
        assertEquals(1, prefs.getInt("session_count", 0))
        assertEquals(1, app.sessionManager.sessionCount)
        assertTrue(Timber.treeCount >= 1)

        val loader = Coil.imageLoader(app)
        assertTrue(loader.components.decoderFactories.any { it is ImageDecoderDecoder.Factory })
        // Asking again returns the same loader instance.
        assertSame(loader, Coil.imageLoader(app))
    }

    @Test
    fun itsPreferencesProviderReadsUpdatesAndDeletesAKey() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val uri = Uri.parse("content://com.innovation.gameofsongs.provider.SharedPreferencesProvider/preferences/best")
        // Reads the first column of the first row, or null when the query gives no cursor.
        fun read() = resolver.query(uri, null, null, null, null)?.use { it.moveToFirst(); it.getString(0) }

        resolver.update(uri, ContentValues().apply { put("key", "best"); put("value", "42") }, null, null)
        assertEquals("42", read())
        resolver.delete(uri, null, null)
        // After the delete, the key reads as null.
        assertNull(read())
        assertThrows(UnsupportedOperationException::class.java) { resolver.insert(uri, ContentValues()) }
    }
}
