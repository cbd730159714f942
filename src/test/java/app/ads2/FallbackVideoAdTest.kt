/*
 * Robolectric test that an interstitial which cannot be shown falls back to the app's own video ad
 * activity, which can be closed only after its countdown ends. It starts the ad SDK with no ad
 * units on a registered launcher, asks the interstitial to show, then builds the started
 * VideoAdActivity from the launcher's next started intent.
 */
package app.ads2

import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.ads.AdManager
import appstate.ActivityHolder
import com.innovation.gameofsongs.R
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.welvolia.gameofsongs.AppModule
import com.welvolia.gameofsongs.ui.defaultad.VideoAdActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FallbackVideoAdTest {
    private val main = shadowOf(Looper.getMainLooper())

    @Test
    fun failedInterstitialFallsBackToTheOwnVideoAd() {
        val launcher = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        ActivityHolder.setActivity(launcher) // as GosFlutterActivity.onResume does
        // an SDK started without ad units has no interstitial to show
        IronSource.init(launcher, "key", object : InitializationListener { override fun onInitializationComplete() {} })
        main.idle()

        var result: Throwable? = Exception("not closed")
        AppModule.provideInterstitialAd(AdManager(), CoroutineScope(Dispatchers.Main)).showWithCallback { result = it }
        val started = System.currentTimeMillis()
        // Robolectric does not launch started activities by itself, so the test builds the video
        // ad from the intent the launcher sent.
        val videoAd = Robolectric.buildActivity(VideoAdActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()

        // A back press and an early close click are both expected to leave the activity open.
        videoAd.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        videoAd.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        val close = videoAd.findViewById<TextView>(R.id.closeBtn)
        close.performClick()
        // The button text is parsed as a number here, so any non-numeric text during the countdown
        // fails the test.
        assertTrue(close.text.toString().toInt() > 0) // still counting down
        assertFalse(videoAd.isFinishing)

        // the countdown's delays run on the coroutines' clock (launchWhenCreated's dispatcher has none of its own)
        while (close.text != "x" && System.currentTimeMillis() - started < 30_000) { Thread.sleep(100); main.idle() }
        // The loop above stops after 30 s of real time, idling every 100 ms, so this assertion
        // fails if the text never became x.
        assertEquals("x", close.text)
        assertTrue(System.currentTimeMillis() - started > 15_000) // 15 s skip delay
        close.performClick()
        // Only a click after the countdown ends finishes the activity, and the callback then
        // receives null.
        assertTrue(videoAd.isFinishing)
        assertNull(result)
    }
}
