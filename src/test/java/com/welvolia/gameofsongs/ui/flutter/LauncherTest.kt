package com.welvolia.gameofsongs.ui.flutter

import android.os.Looper
import analytics.AnalyticsEvent
import app.events.EventBus
import app.flutter.getFlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import songserver.SongServer

/** The launcher as it starts from the manifest, with the test playing the Dart side. */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private val server = SongServer().start()
    private val activity = Robolectric.buildActivity(GosFlutterActivity::class.java).setup().get()
    private val messenger = getFlutterEngine(RuntimeEnvironment.getApplication()).dartExecutor.binaryMessenger

    @After
    fun stop() = server.stop()

    private class Reply : MethodChannel.Result {
        var value: Any? = null
        var done = false
        override fun success(result: Any?) { value = result; done = true }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { value = errorMessage; done = true }
        override fun notImplemented() { value = "notImplemented"; done = true }
    }

    private fun call(channel: String, method: String, args: Any? = null): Reply {
        val reply = Reply()
        assertTrue(messenger.callFromDart("com.welvolia.mep/$channel", method, args, reply))
        val end = System.currentTimeMillis() + 5000
        while (!reply.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return reply
    }

    @Test
    fun registersItsChannelsAndServesTokensAndEvents() {
        listOf("navigation-channel", "data-channel", "common-data-channel", "trace-performance-data-channel").forEach {
            assertTrue(messenger.hasHandler("com.welvolia.mep/$it"))
        }

        val init = call("data-channel", "/init-token", mapOf("original_app_user_id" to "u1")).value as Map<*, *>
        assertTrue((init["token"] as String).isNotEmpty())
        assertEquals(init, call("data-channel", "/get-token").value)
        assertEquals("notImplemented", call("data-channel", "/no-such-call").value)

        EventBus.post(AnalyticsEvent("button_click", mapOf("name" to "x")))
        shadowOf(Looper.getMainLooper()).idle()
        val sent = messenger.sentCalls().last { it.call.method == "/track-event" }
        assertEquals("button_click", sent.call.argument<String>("event-name"))
    }

    @Test
    fun initialisesIronSourceAndReportsItsAdEventsWithTheConnection() {
        messenger.callFromDart("com.welvolia.mep/data-channel", "/init-ironsource", "user-1", Reply())
        val end = System.currentTimeMillis() + 5000
        while (messenger.sentCalls().none { it.call.argument<String>("event-name") == "fullads_request" } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val request = messenger.sentCalls().first { it.call.argument<String>("event-name") == "fullads_request" }
        assertTrue(request.call.argument<Map<String, Any>>("parameters")!!.containsKey("connection"))
    }
}
