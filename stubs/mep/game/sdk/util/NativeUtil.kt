// Stand-in for the native game SDK's library loader (mep game SDK, not here): loading only marks the
// game library loaded; setActivity keeps the hosting activity and its game-flow state.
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

    fun reloadNativeLib() {
        loaded = true
    }

    /** The activity that hosts the game, and its game-flow state. */
    fun setActivity(activity: Activity, gameFlow: GameFlowViewModel) {
        this.activity = WeakReference(activity)
        this.gameFlow = gameFlow
    }
}
