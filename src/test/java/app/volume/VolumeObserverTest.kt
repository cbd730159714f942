/*
 * Checks that the observer reports the mapped music volume when it starts and again only when a
 * settings change notice comes with a new volume. The mapper scales the volume to 0..10, so 0 of
 * max gives 0f and max of max gives 10f.
 */
package app.volume

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VolumeObserverTest {
    @Test
    fun reportsTheMappedVolumeOnlyWhenItChanges() {
        val app = RuntimeEnvironment.getApplication()
        val audio = app.getSystemService(AudioManager::class.java)
        val reported = mutableListOf<Float>()
        val observer = VolumeObserver(Handler(Looper.getMainLooper()), app, { volume, max -> volume * 10f / max }) { reported += it }
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        // Starting reports the current volume of 0 at once, the first 0f in the list.
        observer.startObserving()

        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0)
        app.contentResolver.notifyChange(Settings.System.CONTENT_URI, null)
        // The second notice sees the same volume, so it adds no entry.
        app.contentResolver.notifyChange(Settings.System.CONTENT_URI, null) // nothing changed since
        // Observer callbacks are posted to the main looper handler and run only on this idle.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(0f, 10f), reported)
    }
}
