package features.ads.internal

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import features.ads.AdResult
import features.data.ads.AdsDataStore
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IronSourceManagerTest {
    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun interstitialShowsOnlyPastTheFrequencyCap() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        val activity = controller.get()
        val manager = IronSourceManager(AdsDataStore(activity))
        activity.lifecycle.addObserver(manager)
        controller.setup()
        shadowOf(Looper.getMainLooper()).idle()

        val results = (1..5).map {
            val result = activity.lifecycleScope.async { manager.showInterstitialAds() }
            shadowOf(Looper.getMainLooper()).idle()
            result.getCompleted()
        }

        val skipped = AdResult.Skipped
        assertEquals(listOf(skipped, skipped, skipped, AdResult.Success, skipped), results)
    }
}
