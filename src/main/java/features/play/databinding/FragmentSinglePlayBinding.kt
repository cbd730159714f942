/*
 * Holds three views of the play screen's layout, which bind looks up once by id.
 */
package features.play.databinding

import android.view.View
import android.widget.FrameLayout

/** The views of fragment_single_play that the play screen uses. */
class FragmentSinglePlayBinding(
    val container: FrameLayout,
    val tapToPlayLayout: View,
    val gameTapToPlay: View,
) {
    companion object {
        /**
         * If an id is missing, findViewById gives null, and passing that to the non-null
         * constructor parameters throws here.
         */
        fun bind(view: View) = FragmentSinglePlayBinding(
            view.findViewById(com.innovation.gameofsongs.R.id.container),
            view.findViewById(com.innovation.gameofsongs.R.id.tap_to_play_layout),
            view.findViewById(com.innovation.gameofsongs.R.id.game_tap_to_play),
        )
    }
}
