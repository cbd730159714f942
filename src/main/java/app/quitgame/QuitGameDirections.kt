package app.quitgame

import androidx.navigation.NavDirections
import navgraph.NavGraphDirections

class QuitGameDirections {
    companion object {
        // Global action, delegated to the navigation graph's directions
        fun quitGameAction(gameName: String): NavDirections {
            // gameName is passed unchanged to the graph-level action.
            return NavGraphDirections.quitGameAction(gameName)
        }
    }
}
