/*
 * Builds the two revive navigation actions; each one serializes its arguments through the matching
 * args class into the bundle that an ArgsDirections carries.
 */
package revive

import androidx.navigation.NavDirections
import com.innovation.gameofsongs.R
import navgraph.ArgsDirections
import reviveui.ReviveVipFragmentArgs

object ReviveDirections {
    fun actionRevive(reviveCount: Int): NavDirections =
        ArgsDirections(R.id.action_revive, ReviveVipFragmentArgs(reviveCount).toBundle())
}

object ReviveOfferDirections {
    fun actionReviveOffer(reviveCount: Int, canContinue: Boolean): NavDirections =
        ArgsDirections(R.id.action_revive_offer, ReviveState(reviveCount, canContinue).toBundle())
}
