// Stand-in for the native game SDK's library loader (mep game SDK, not here): loading only marks the
// game library loaded.
package mep.game.sdk.util

object NativeUtil {
    var loaded = false
        private set

    fun reloadNativeLib() {
        loaded = true
    }
}
