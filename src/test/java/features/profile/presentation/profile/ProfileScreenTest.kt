/*
 * Opens the profile screen through the main activity's navigation host with nobody signed in and
 * nothing bought. It checks the injected authenticator and subscription repository, the guest
 * texts and the second tab's title. It also checks that the free-trial button in the VIP banner
 * starts the subscription activity.
 */
package features.profile.presentation.profile

import android.os.Looper
import android.widget.TextView
import app.core.subscription.SubscriptionRepository
import com.google.android.material.tabs.TabLayout
import com.innovation.gameofsongs.R
import com.welvolia.mep.presentation.activity.MainActivity
import com.welvolia.mep.presentation.app.GosApplication
import features.authentication.internal.AuthenticatorImpl
import features.subscription.presentation.component.FreeTrialButton
import features.subscription.presentation.main.SubscriptionActivity
import libs.navigation.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import songserver.SongServer

@RunWith(RobolectricTestRunner::class)
@Config(application = GosApplication::class)
class ProfileScreenTest {
    private val server = SongServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun showsTheSignedOutUserAndOpensTheOffer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        host.navController.navigate(R.id.navProfile)
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = host.childFragmentManager.primaryNavigationFragment as ProfileFragment
        // The fragment must hold the real authenticator implementation and the UNPAID repository
        // object itself. assertSame checks identity, not equality.
        assertTrue(fragment.authenticator is AuthenticatorImpl)
        assertSame(SubscriptionRepository.UNPAID, fragment.subscriptionRepo)
        val view = fragment.requireView()
        // nobody is signed in: a guest with no coins
        assertEquals(listOf(activity.getString(R.string.profile_guest), "0", activity.getString(R.string.profile_account_guest)),
            listOf(R.id.tvUserName, R.id.btnCoins, R.id.tvAccountType).map { view.findViewById<TextView>(it).text.toString() })
        // Tab index 1 is compared with a literal title, unlike the texts above, which come from
        // string resources.
        assertEquals("Unlocked", view.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.text)
        val banner = view.findViewById<android.view.ViewGroup>(R.id.tryVipBanner)
        (banner.getChildAt(0) as FreeTrialButton).performClick()
        // Robolectric records started intents instead of launching them, and this takes one
        // recorded intent off that list.
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
