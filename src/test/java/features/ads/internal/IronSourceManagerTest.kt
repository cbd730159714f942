/*
 * Checks the interstitial frequency cap of the IronSourceManager that MainActivity attaches to its
 * lifecycle. The test waits up to ten seconds for the SDK to report an interstitial ready. It then
 * calls showInterstitialAds five times, letting each call complete before the next, and expects
 * only the fourth call to show.
 */
package features.ads.internal

import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.ironsource.mediationsdk.IronSource
import com.welvolia.mep.presentation.activity.MainActivity
import com.welvolia.mep.presentation.app.GosApplication
import features.ads.AdResult
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import songserver.SongServer

@RunWith(RobolectricTestRunner::class)
@Config(application = GosApplication::class)
class IronSourceManagerTest {
    private val server = SongServer().start()

    @After
    fun stop() = server.stop()

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun interstitialShowsOnlyPastTheFrequencyCap() {
        // the native MainActivity adds the manager to its lifecycle and requests an interstitial once its config is active
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() fails if the activity registered no manager or more than one.
        val manager = activity.lifecycleObservers.filterIsInstance<IronSourceManager>().single()
        val end = System.currentTimeMillis() + 10_000
        // Readiness arrives asynchronously, so the loop alternates draining the main looper with
        // short sleeps until it flips or the deadline passes.
        while (!IronSource.isInterstitialReady() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        val results = (1..5).map {
            val result = activity.lifecycleScope.async { manager.showInterstitialAds() }
            shadowOf(Looper.getMainLooper()).idle()
            // getCompleted throws if the call is still suspended after the drain, so every call
            // must finish on the main looper.
            result.getCompleted()
        }

        val skipped = AdResult.Skipped
        // Calls one to three are skipped, the fourth shows, and the fifth, right after that show,
        // is skipped again.
        assertEquals(listOf(skipped, skipped, skipped, AdResult.Success, skipped), results)
    }
}
