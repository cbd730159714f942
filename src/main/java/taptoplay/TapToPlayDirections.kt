/*
 * Builds the tap-to-play navigation action, packing the custom-game flag, version and song icon
 * through TapToPlayFragmentArgs into its bundle.
 */
package taptoplay

import androidx.navigation.NavDirections
import com.innovation.gameofsongs.R
import navgraph.ArgsDirections
import taptoplayui.TapToPlayFragmentArgs

object TapToPlayDirections {
    fun actionTapToPlay(isOnCustomGame: Boolean, version: String, songIcon: String): NavDirections =
        ArgsDirections(R.id.action_tap_to_play, TapToPlayFragmentArgs(isOnCustomGame, version, songIcon).toBundle())
}
