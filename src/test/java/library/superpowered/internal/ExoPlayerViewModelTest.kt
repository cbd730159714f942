package library.superpowered.internal

import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExoPlayerViewModelTest {
    @Test
    fun aPlayerPlaysOnlyWhileTheAppIsInTheForeground() {
        val players = ExoPlayerViewModel()
        val player = players.getOrCreateExoPlayer(1, RuntimeEnvironment.getApplication())!!

        players.playPlayer(1)
        assertFalse(player.playWhenReady)
        players.onAppForeground()
        assertTrue(player.playWhenReady)
        players.onAppBackground()
        assertFalse(player.playWhenReady)

        players.onCleared()
        assertNull(players.getOrCreateExoPlayer(1, RuntimeEnvironment.getApplication()))
    }
}
