/*
 * Drives the Cocos bridge in a GameHost activity against ScriptedGame, which answers evaluated
 * scripts through JniBridge. A delegate built as a dynamic proxy records every call, and game
 * events are injected with JniBridge.sendGameEvent. The test checks that events reach the delegate
 * in order, and that an ad's success and a continue screen's outcome are sent back to the game. It
 * also checks that finishing with no continue screen pending makes the game send its result.
 */
package game.bridge

import android.os.Looper
import app.di.Environment
import com.cocos.lib.ScriptedGame
import com.welvolia.mep.gamesdk.CocosGameManager
import com.welvolia.mep.gamesdk.GameHost
import com.welvolia.mep.gamesdk.JniBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CocosBridgeTest {
    @Test
    fun gameEventsReachTheGameDelegateAndItsAnswersReachTheGame() {
        val calls = mutableListOf<List<Any?>>()
        // records each call; an ad shows and succeeds
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GameDelegate::class.java)) { _, method, args ->
            calls += listOf(method.name) + (args?.toList() ?: emptyList())
            @Suppress("UNCHECKED_CAST")
            if (method.name == "showRewardedAd") (args[1] as (Throwable?) -> Unit).invoke(null)
            // Boolean methods return false because a proxy that returns null for a primitive
            // return type throws NullPointerException. Every other method returns null.
            if (method.returnType == Boolean::class.java) false else null
        } as GameDelegate
        val controller = Robolectric.buildActivity(GameHost::class.java).setup()
        val host = controller.get()
        val bridge = CocosBridge(delegate, Environment.Production)
        bridge.setSong("s1")
        // Starts as a non-null Exception, so the assertion proves that the callback ran and
        // reported null, not merely that it never ran.
        var loaded: Throwable? = Exception()
        // The game folder is created first, because ScriptedGame.start reports an error when the
        // path is not a directory.
        CocosGameManager.loadGame("g", File(host.filesDir, "game").apply { mkdirs() }.path, true, false) { loaded = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, loaded)

        JniBridge.sendGameEvent("""{"type":"show_continue_screen","data":"{}"}""")
        JniBridge.sendGameEvent("""{"type":"show_reward_ads","data":"{\"eventName\":\"revive\"}"}""")
        JniBridge.sendGameEvent("""{"type":"songStartEvent","data":"{}"}""")
        bridge.finishSession()
        shadowOf(Looper.getMainLooper()).idle()

        // Each call is recorded as the method name followed by its arguments. engineReady comes
        // from the game booting during loadGame, and songStarted carries the id set with setSong.
        assertEquals(listOf("engineReady"), calls[0])
        assertEquals(listOf("showContinueScreen"), calls[1])
        assertEquals("revive", calls[2][1])
        assertEquals(listOf("songStarted", "s1"), calls[3])
        assertTrue(ScriptedGame.received.contains("onAdsRewardSuccess {}"))
        // a shown continue screen ends without a revive: the game is told, with a reward failure
        assertTrue(ScriptedGame.received.containsAll(listOf("show_continue_screen_action {\"action\":\"continue\"}", "onAdsRewardFailed {}")))

        // without a continue screen, finishing asks the game for its result: the delegate gets the
        // game's message with the revive count in its data and the fps figures
        bridge.finishSession()
        shadowOf(Looper.getMainLooper()).idle()
        // The result is taken from the last sendGameResult call, and the call just before it must
        // be songEnded.
        val resultAt = calls.indexOfLast { it[0] == "sendGameResult" }
        assertEquals("songEnded", calls[resultAt - 1][0])
        val result = JSONObject(calls[resultAt][1] as String)
        assertTrue(result.getJSONObject("data").has("continue"))
        // A tolerance of 0 makes this an exact match on -1.
        assertEquals(-1.0, result.getDouble("fps_95"), 0.0)
        // Takes the host activity through the rest of its lifecycle before the test ends.
        controller.pause().stop().destroy()
    }
}
