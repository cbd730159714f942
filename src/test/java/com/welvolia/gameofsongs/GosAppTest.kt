package com.welvolia.gameofsongs

import android.content.Context
import org.robolectric.RuntimeEnvironment
import coil.Coil
import coil.decode.ImageDecoderDecoder
import org.junit.Assert.assertEquals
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

        assertEquals(1, prefs.getInt("session_count", 0))
        assertEquals(1, app.sessionManager.sessionCount)
        assertTrue(Timber.treeCount >= 1)

        val loader = Coil.imageLoader(app)
        assertTrue(loader.components.decoderFactories.any { it is ImageDecoderDecoder.Factory })
        assertSame(loader, Coil.imageLoader(app))
    }
}
