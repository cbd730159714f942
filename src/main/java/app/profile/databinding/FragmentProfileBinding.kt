/*
 * Holds the profile screen's views as fields. ProfileStateObserver writes the name, account type,
 * coins, login button visibility and avatar into them, and the pager and tab views hold the song
 * tabs.
 */
package app.profile.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import features.subscription.presentation.component.TryVipBanner

class FragmentProfileBinding(
    @JvmField val root: CoordinatorLayout,
    @JvmField val anchorBottomBg: View,
    @JvmField val appBarLayout: AppBarLayout,
    @JvmField val barrier: Barrier,
    @JvmField val btnCoins: MaterialButton,
    @JvmField val btnLoginFb: MaterialButton,
    @JvmField val ivBackground: AppCompatImageView,
    @JvmField val ivUserAvatar: AppCompatImageView,
    @JvmField val tabLayout: TabLayout,
    @JvmField val tryVipBanner: TryVipBanner,
    @JvmField val tvAccountType: AppCompatTextView,
    @JvmField val tvUserName: AppCompatTextView,
    @JvmField val vpProfile: ViewPager2
)
