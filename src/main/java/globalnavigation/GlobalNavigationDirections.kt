/*
 * Builds the global navigation action, packing the thumbnail URL and premium flag through
 * NavigationState into the action's argument bundle.
 */
package globalnavigation

import androidx.navigation.NavDirections
import com.innovation.gameofsongs.R
import navgraph.ArgsDirections

object GlobalNavigationDirections {
    fun actionGlobalNavigation(thumbnailUrl: String, isPremiumUser: Boolean): NavDirections =
        ArgsDirections(R.id.action_global_navigation, NavigationState(thumbnailUrl, isPremiumUser).toBundle())
}
