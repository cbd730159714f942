// Stand-in for the native game SDK's library loader (mep game SDK, not here): loading only marks the
// game library loaded; setActivity keeps the hosting activity and its game-flow state; web games are kept,
// weakly, and the pages' audio events are recorded, as there is no native audio to hand them to.
package mep.game.sdk.util

import android.app.Activity
import java.lang.ref.WeakReference
import mep.game.sdk.viewmodel.GameFlowViewModel

object NativeUtil {
    var activity: WeakReference<Activity>? = null
        private set
    var gameFlow: GameFlowViewModel? = null
        private set

    var loaded = false
        private set
    private val webGames = mutableListOf<WeakReference<WebGameSdk>>()
    val audioEvents = mutableListOf<String>()

    /** A web game the native audio reports its time and speed to. */
    interface WebGameSdk {
        fun onCurrentTime(value: Float)
        fun onCurrentSpeed(value: Float)
    }

    fun reloadNativeLib() {
        loaded = true
    }

    /** The activity that hosts the game, and its game-flow state. */
    fun setActivity(activity: Activity, gameFlow: GameFlowViewModel) {
        this.activity = WeakReference(activity)
        this.gameFlow = gameFlow
    }

    fun addWebGameSdk(sdk: WebGameSdk) {
        webGames.add(WeakReference(sdk))
    }

    @JvmStatic
    fun onAudioEvent(json: String) {
        audioEvents.add(json)
    }
}
