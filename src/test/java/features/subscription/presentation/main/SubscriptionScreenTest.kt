/*
 * Checks the subscription screen's buttons in one activity where nothing has been bought and no
 * offering exists. Restore shows and then removes a loading indicator without closing the screen.
 * Try shows the generic error toast. The terms text starts a VIEW intent, and close finishes the
 * activity.
 */
package features.subscription.presentation.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import com.innovation.gameofsongs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionScreenTest {
    @Test
    fun offerScreenButtonsAct() {
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        // A lambda rather than a value, so each call searches again for a ProgressBar tagged
        // loading anywhere under the decor view.
        val loading = { activity.window.decorView.findViewWithTag<ProgressBar>("loading") }

        // nothing is bought here: a restore finds nothing and leaves the offer open
        activity.findViewById<View>(R.id.btnRestorePurchase).performClick()
        // The indicator is present right after the click and gone only after the looper runs, so
        // the restore's outcome is posted rather than delivered inline.
        assertNotNull(loading())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(loading())
        assertFalse(activity.isFinishing)

        // and there is no offering to try
        activity.findViewById<View>(R.id.btnTry).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(loading())
        assertEquals(activity.getString(R.string.error_dialog_msg_all), ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.txtTermOfService).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The terms address is compared exactly as the intent's data string.
        assertEquals("https://publisher.example/terms-and-conditions", page.dataString)

        activity.findViewById<View>(R.id.btnClose).performClick()
        // finish() sets isFinishing at once, without waiting for the activity to be destroyed.
        assertTrue(activity.isFinishing)
    }
}
