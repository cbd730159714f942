/*
 * Builds the navigation to the commercial break, storing the placement under the key
 * CommercialBreakArgs.fromBundle reads.
 */
package commercialbreak

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.innovation.gameofsongs.R
import navgraph.ArgsDirections

object CommercialBreakDirections {
    fun actionCommercialBreak(placement: String): NavDirections =
        ArgsDirections(R.id.action_commercial_break, bundleOf("placement" to placement))
}
