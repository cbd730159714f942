package features.profile.presentation.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.auth.Authenticator
import app.common.subscription.SubscriptionRepository
import app.user.UserProfileRepository
import app.user.info.UserInfo
import app.user.model.FavoriteSong
import com.google.android.material.tabs.TabLayout
import com.innovation.gameofsongs.R
import features.subscription.presentation.component.FreeTrialButton
import features.subscription.presentation.main.SubscriptionActivity
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @Test
    fun showsTheUserAndOpensTheOffer() {
        val results = mutableListOf<Int>()
        val auth = object : Authenticator {
            override fun handleActivityResult(resultCode: Int, data: Intent?) { results += resultCode }
        }
        val profile = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserProfileRepository::class.java)) { _, m, _ ->
            when (m.name) {
                "getCoin" -> flowOf(120)
                "getUserInfo" -> flowOf(UserInfo("Ann", ""))
                "isAnonymousUser" -> false
                "getFavoriteSongs" -> flowOf(listOf(FavoriteSong("plain-song", 1L)))
                else -> flowOf(emptyList<Any>())
            }
        } as UserProfileRepository
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ProfileFragment().apply {
            authenticator = auth
            subscriptionRepo = object : SubscriptionRepository { override fun isSubscribed() = flowOf(false) }
        }
        // the screen's view model, as the app's injection would provide it
        val fm = activity.supportFragmentManager
        fm.beginTransaction().add(android.R.id.content, fragment).setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow()
        ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = ProfileViewModel(auth, profile) as T
        })[ProfileViewModel::class.java]
        fm.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNow()
        Navigation.setViewNavController(fragment.requireView(), NavController(activity))
        shadowOf(Looper.getMainLooper()).idle()

        val view = fragment.requireView()
        assertEquals("Ann", view.findViewById<TextView>(R.id.tvUserName).text.toString())
        assertEquals("120", view.findViewById<TextView>(R.id.btnCoins).text.toString())
        assertEquals(activity.getString(R.string.profile_account_facebook), view.findViewById<TextView>(R.id.tvAccountType).text.toString())
        assertEquals("Unlocked", view.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.text)
        val favorites = fragment.childFragmentManager.fragments.first().requireView() as TextView
        assertEquals("plain-song", favorites.text.toString())

        val banner = view.findViewById<android.view.ViewGroup>(R.id.tryVipBanner)
        (banner.getChildAt(0) as FreeTrialButton).performClick()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        fragment.onActivityResult(11, Activity.RESULT_CANCELED, null)
        fragment.onActivityResult(12, Activity.RESULT_OK, null)
        assertEquals(listOf(Activity.RESULT_CANCELED), results)
    }
}
