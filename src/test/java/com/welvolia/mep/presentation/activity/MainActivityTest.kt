/*
 * Checks the native build's MainActivity under Robolectric with GosApplication: dynamic link
 * intents, task-root handling and the music players' foreground state. A SongServer is started for
 * each test instance. After each test, the server is stopped and every Timber tree is uprooted, so
 * a tree planted in one test does not log during later ones.
 */
package com.welvolia.mep.presentation.activity

import android.content.Intent
import android.os.Looper
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.welvolia.mep.presentation.app.GosApplication
import library.superpowered.internal.ExoPlayerViewModel
import mep.game.sdk.util.NativeUtil as MepNativeUtil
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
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = GosApplication::class)
class MainActivityTest {
    private val server = SongServer().start()

    @After
    fun stop() {
        Timber.uprootAll()
        server.stop()
    }

    @Test
    fun aDynamicLinkHandedToNewIntentReachesTheLinkHandler() {
        val logs = mutableListOf<String>()
        // Collects every message, whatever its priority or tag.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs += message }
        })
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // a link as Play services hands it to the app
        val intent = Intent(Intent.ACTION_VIEW)
        // Serialises the link data into the intent extra under the key the dynamic links library
        // reads, then delivers the intent to the running activity through newIntent.
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, "https://gameofsongs.example/songs?id=s1", 0, 0L, null, null),
            intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        controller.newIntent(intent)
        shadowOf(Looper.getMainLooper()).idle()

        // On failure the assertion message lists every logged line.
        assertTrue(logs.toString(), "[BaseActivity] link: https://gameofsongs.example/songs?id=s1" in logs)
    }

    @Test
    fun anInstanceOutsideTheTaskRootFinishesAndLeavesTheRootRegistered() {
        // The first instance is set up as the task root.
        val root = Robolectric.buildActivity(MainActivity::class.java).setup()
        val other = Robolectric.buildActivity(MainActivity::class.java)
        // Marked as not being the task root before setup, so its creation already sees the flag.
        // It must finish, while the weak reference held in MepNativeUtil still points at the root.
        shadowOf(other.get()).setIsTaskRoot(false)
        other.setup()

        assertTrue(other.get().isFinishing)
        assertSame(root.get(), MepNativeUtil.activity?.get())
    }

    @Test
    fun pauseAndResumeMoveTheMusicPlayersToTheBackgroundAndForeground() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val players = controller.get().musicViewModel.exoPlayer
        // no player is made (one made in a test stalls later tests): the players' foreground state is read
        val foreground = ExoPlayerViewModel::class.java.getDeclaredField("isForeground").apply { isAccessible = true }

        assertEquals(true, foreground.get(players))
        controller.pause()
        assertEquals(false, foreground.get(players))
        controller.resume()
        assertEquals(true, foreground.get(players))
    }
}
