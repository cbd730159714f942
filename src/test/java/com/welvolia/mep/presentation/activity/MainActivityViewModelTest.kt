/*
 * Checks that MainActivityViewModel's screen-type mediator reports a resumed fragment's screen
 * type over the global one, and goes back to the global one once that fragment is removed. The
 * test hosts the view model's fragment lifecycle listener on a bare FragmentActivity and keeps the
 * mediator observed so it stays active. It then adds and removes a fragment that implements
 * ScreenTypeSource and reports Game, while the global value is Home.
 */
package com.welvolia.mep.presentation.activity

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screen.GlobalScreenType
import screen.ScreenType
import screen.ScreenTypeSource

@RunWith(RobolectricTestRunner::class)
class MainActivityViewModelTest {
    object Home : ScreenType
    object Game : ScreenType

    class GameFragment : Fragment(), ScreenTypeSource {
        override fun getScreenType(): LiveData<ScreenType> = MutableLiveData(Game)
    }

    @Test
    fun aResumedFragmentsScreenTypeWinsOverTheGlobalOneUntilItPauses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = MainActivityViewModel(GlobalScreenType().apply { value = Home })
        // The listener is registered before the fragment is added; otherwise the add transaction's
        // lifecycle callbacks would not reach the view model.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            viewModel.fragmentListener.value as MainActivityViewModel.FragmentLifecycleListener, false)
        @Suppress("UNCHECKED_CAST")
        val screenType = viewModel.screenTypeMediator.value as MediatorLiveData<ScreenType>
        // A MediatorLiveData only pulls from its sources while it has an active observer, so
        // without this empty observer its value would never follow the fragment.
        screenType.observe(activity) {}

        val fragment = GameFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "game").commitNow()
        // Draining the main looper runs any posted LiveData work before the value is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Game, screenType.value)

        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // The test reads the value straight after the removal commits, with no extra drain.
        assertSame(Home, screenType.value)
    }
}
