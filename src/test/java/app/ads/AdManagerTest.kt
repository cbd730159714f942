/*
 * Robolectric tests that drive AdManager's interstitial and rewarded ads and check which event
 * names reach the EventBus, and in what order. Each test records event names through one listener,
 * starts initialization in a coroutine and idles the main looper so it can finish. Ad loads and
 * shows also advance only when idle runs.
 */
package app.ads

import android.os.Looper
import androidx.activity.ComponentActivity
import app.events.Event
import app.events.EventBus
import app.events.EventListener
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.welvolia.gameofsongs.domain.error.ShowAdFailureException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * The Main dispatcher runs on Robolectric's main looper, so launched work waits until idle is
     * called.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val events = mutableListOf<String>()

    @Before
    fun listen() {
        EventBus.reset()
        EventBus.addListener(object : EventListener {
            override fun onEvent(event: Event) { events += event.name }
        })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // as the launcher's /init-ironsource does (GosFlutterActivity.loadAdIfNeeded)
    private fun initialized() = AdManager().also { manager ->
        scope.launch { manager.initialize(activity, "user-1") }
        // The launched initialize has not run before the looper is idled, so the flag is still
        // false here.
        assertFalse(manager.isInitialized)
        idle()
        assertTrue(manager.isInitialized)
    }

    @Test
    fun interstitialIsLoadedShownAndItsCloseReported() {
        val manager = initialized()
        val ad = manager.createInterstitialAd(scope)
        ad.load()
        idle()
        // Readiness turns true only once the queued load work has run on the looper.
        assertTrue(manager.isInterstitialReady)

        // Starts non-null, so the null assertion proves the callback ran with no error.
        var result: Throwable? = Exception("not closed")
        ad.showWithCallback { result = it }
        idle()
        assertNull(result)
        // fullads_finish reaches the Dart side as /track-event; the close starts the next load
        assertEquals(listOf("fullads_request", "fullads_request_success", "fullads_show_ready", "fullads_show",
            "ad_impression", "ad_impression_ama", "fullads_request", "fullads_finish", "fullads_request_success"), events)
    }

    @Test
    fun rewardedAdIsShownOrItsFailureReported() {
        val ad = initialized().createRewardedAd(scope)
        ad.load()
        var result: Throwable? = Exception("not closed")
        ad.showWithCallback { result = it }
        idle()
        assertNull(result)
        assertTrue(events.containsAll(listOf("videoads_show_ready", "videoads_show", "videoads_finish")))

        // an SDK started without the rewarded unit has no video ready
        IronSource.init(activity, "key", object : InitializationListener { override fun onInitializationComplete() {} })
        idle()
        ad.showWithCallback { result = it }
        // No idle comes before this check, so the test expects the failure callback before
        // showWithCallback returns.
        assertTrue(result is ShowAdFailureException)
        assertTrue(events.contains("videoads_show_notready"))
    }
}
