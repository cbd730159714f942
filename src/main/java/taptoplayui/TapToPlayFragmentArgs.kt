/*
 * Tap-to-play arguments, written to a Bundle and read back under the same keys.
 */
package taptoplayui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

data class TapToPlayFragmentArgs(val isOnCustomGame: Boolean, val version: String, val songIcon: String) : NavArgs {
    fun toBundle(): Bundle = bundleOf("isOnCustomGame" to isOnCustomGame, "version" to version, "songIcon" to songIcon)

    companion object {
        // version and songIcon are required and throw if absent; a missing isOnCustomGame reads
        // back as false.
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TapToPlayFragmentArgs(
            bundle.getBoolean("isOnCustomGame"),
            requireNotNull(bundle.getString("version")),
            requireNotNull(bundle.getString("songIcon")),
        )
    }
}
