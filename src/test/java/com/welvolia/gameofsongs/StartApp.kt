/*
 * Starts the launcher activity with a local song server and replays the calls Dart would make,
 * read from a JSON script. If the launcher then starts the host activity, the run plays the song:
 * it waits for the game screen or an error dialog, pauses, quits and waits for the game result to
 * be sent to Dart. Each step is printed: calls to Dart, Dart's calls with their answers, screen
 * changes and a dialog's texts. idleUntil pumps the main looper between steps.
 */
package com.welvolia.gameofsongs

import android.os.Looper
import app.flutter.getFlutterEngine
import com.google.gson.Gson
import com.innovation.gameofsongs.R
import com.google.gson.reflect.TypeToken
import com.welvolia.gameofsongs.ui.MainActivity
import com.welvolia.gameofsongs.ui.flutter.GosFlutterActivity
import dialog.MessageDialog
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import songserver.SongServer
import timber.log.Timber

/**
 * The README's start command: starts the app and its launcher under Robolectric with the song server
 * stand-in, plays the Dart side from dart-side.json (or -Ddart.side=FILE), then plays the opened song in
 * the game host to its result, printing each call to Dart and each screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * Advances the looper by 16 ms of its clock per pass and sleeps 5 ms of real time, until the
     * condition holds or the wall-time limit passes, and returns the condition's final value; with
     * a condition of false it serves as a fixed pause.
     */
    private fun idleUntil(seconds: Int = 10, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        return condition()
    }

    @Test
    fun start() {
        // frames run only as the clock moves, so endless animations (a dialog's Lottie) don't keep idle() busy
        ShadowChoreographer.setPaused(true)
        val server = SongServer().start()
        val base = System.getProperty("gos.song_api_url")!!.removeSuffix("api/")
        // Prints only screen changes: for a message such as onUiState update
        // UiState(viewState=GamePlaying, ...) the text between viewState= and the next comma, here
        // GamePlaying.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("onUiState update")) println("screen: " + message.substringAfter("viewState=").substringBefore(","))
            }
        })
        val launcher = Robolectric.buildActivity(GosFlutterActivity::class.java).setup().get()
        println("started ${launcher.javaClass.simpleName} in ${launcher.application.javaClass.simpleName}")
        val messenger = getFlutterEngine(launcher).dartExecutor.binaryMessenger
        // Answers the app's calls to Dart: no purchase for the subscription query, false for the
        // interstitial query, null for all others.
        messenger.setDartSide { channel, call, result ->
            println("to Dart on $channel: ${call.method} ${call.arguments ?: ""}")
            when (call.method) {
                "/get-subscription-info" -> result.success(hashMapOf("isPurchased" to false))
                "/get-should-show-interstitial-ad" -> result.success(false)
                else -> result.success(null)
            }
        }
        // The -Ddart.side file wins over the bundled resource.
        val script = System.getProperty("dart.side")?.let { java.io.File(it).readText() }
            ?: javaClass.getResource("/dart-side.json")!!.readText()
        // Each {base} in the script becomes the server root before parsing.
        val calls: List<Map<String, Any?>> = Gson().fromJson(script.replace("{base}", base), object : TypeToken<List<Map<String, Any?>>>() {}.type)
        for (call in calls) {
            // The script names only the channel's last part; the shared prefix is added here.
            messenger.callFromDart("com.welvolia.mep/${call["channel"]}", call["method"] as String, toHashMaps(call["arguments"]),
                object : MethodChannel.Result {
                    override fun success(result: Any?) = println("Dart called ${call["method"]}: $result")
                    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = println("Dart called ${call["method"]}: error $errorMessage")
                    override fun notImplemented() = println("Dart called ${call["method"]}: not implemented")
                })
            (call["awaitSent"] as String?)?.let { sent -> idleUntil { messenger.sentCalls().any { it.call.method == sent } } }
            // Each call is followed by a fixed pause of up to 1 s of wall time.
            idleUntil(1) { false }
        }
        // No started activity means the script never opened a game, and the run ends without
        // playing.
        val intent = shadowOf(launcher).nextStartedActivity
        if (intent != null) {
            val host = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            fun dialog() = host.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().firstOrNull()?.view
            // Waits for either outcome, the game screen or an error dialog, so a failed load does
            // not run out the whole limit.
            idleUntil { host.viewModel.state.value.viewState == app.gameflow.Screen.GamePlaying || dialog() != null }
            dialog()?.let {
                // a song that fails to load: the host's dialog is what the player sees, and the run ends there
                println("dialog: " + listOf(R.id.title, R.id.description, R.id.button).joinToString(" | ") { id -> it.findViewById<android.widget.TextView>(id).text })
                return server.stop()
            }
            // Pausing brings up the overlay whose quit button is clicked below; the pause lets it
            // appear.
            host.activityMainBinding.pauseButton.performClick()
            idleUntil(2) { false }
            val overlay = host.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.fragments.last()
            overlay.requireView().findViewById<android.view.View>(R.id.quitButton).performClick()
            idleUntil(2) { messenger.sentCalls().any { it.call.method == "/game-result" } }
        }
        server.stop()
    }

    /**
     * Gson gives LinkedTreeMaps and Doubles, so maps become HashMaps at every depth and whole
     * numbers become Int, e.g. 42.0 becomes 42 while 1.5 stays 1.5.
     */
    private fun toHashMaps(value: Any?): Any? = when (value) {
        is Map<*, *> -> HashMap(value.mapValues { toHashMaps(it.value) })
        is List<*> -> value.map { toHashMaps(it) }
        is Double -> if (value % 1.0 == 0.0) value.toInt() else value
        else -> value
    }
}
