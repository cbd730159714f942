/*
 * Pairs a navigation action id with a prepared argument bundle, and builds the quit-game action
 * carrying the game name.
 */
package navgraph

import android.os.Bundle
import androidx.navigation.NavDirections
import com.innovation.gameofsongs.R

/** An action of the overlays' graph with its arguments. */
data class ArgsDirections(private val actionId: Int, private val arguments: Bundle) : NavDirections {
    override fun getActionId(): Int = actionId

    /**
     * Returns the bundle instance held by this object itself, not a copy.
     */
    override fun getArguments(): Bundle = arguments
}

object NavGraphDirections {
    fun quitGameAction(gameName: String): NavDirections =
        ArgsDirections(R.id.quit_game_action, Bundle().apply { putString("gameName", gameName) })
}
