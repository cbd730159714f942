// Stand-in for the native game SDK's library loader (mep game SDK, not here): loading only marks the
// game library loaded; web games are kept, weakly, and the pages' audio events are recorded, as there is
// no native audio to hand them to.
package mep.game.sdk.util

import java.lang.ref.WeakReference

object NativeUtil {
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

    fun addWebGameSdk(sdk: WebGameSdk) {
        webGames.add(WeakReference(sdk))
    }

    @JvmStatic
    fun onAudioEvent(json: String) {
        audioEvents.add(json)
    }
}
