package com.welvolia.mep.presentation.cs

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import com.innovation.gameofsongs.R
import libs.navigation.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComingSoonFragmentTest {
    @Test
    fun navHostShowsTheComingSoonPageInItsOwnContainer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.graph = host.navController.createGraph(startDestination = 1) { fragment<ComingSoonFragment>(1) }
        shadowOf(Looper.getMainLooper()).idle()

        val page = host.childFragmentManager.primaryNavigationFragment as ComingSoonFragment
        assertEquals(R.id.nav_host_container, (page.requireView().parent as android.view.View).id)
        assertEquals("Coming soon", (page.requireView() as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text })
    }
}
