/*
 * Launches MainActivity against a SongServer, navigates its NavHostFragment to the coming-soon
 * destination, and checks where the page is attached and what text it shows. The server is created
 * with each test instance and stopped in the @After method.
 */
package com.welvolia.mep.presentation.cs

import android.os.Looper
import android.widget.TextView
import com.innovation.gameofsongs.R
import com.welvolia.mep.presentation.activity.MainActivity
import com.welvolia.mep.presentation.app.GosApplication
import libs.navigation.NavHostFragment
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
class ComingSoonFragmentTest {
    /**
     * Started during construction, so it is already listening when the test builds the activity.
     */
    private val server = SongServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun navHostShowsTheComingSoonPageInItsOwnContainer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        host.navController.navigate(R.id.navComingSoon)
        // Draining the main looper runs the posted navigation work, so the page is attached before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val page = host.childFragmentManager.primaryNavigationFragment as ComingSoonFragment
        // The page's parent must be the host's nav_host_container view, not main_content itself.
        assertEquals(R.id.nav_host_container, (page.requireView().parent as android.view.View).id)
        assertEquals("Coming soon", (page.requireView() as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text })
    }
}
