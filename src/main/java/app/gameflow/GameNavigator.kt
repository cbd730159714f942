/*
 * Routes the game's overlay screens through a NavController and toggles the overlay container over
 * the game. Overlays reached through navigateTo first pop back to R.id.placeholder, so they
 * replace one another, while the quit dialog, game loading and global navigation are pushed
 * directly on top. Most show methods then make the container visible; showGame and clearBackStack
 * hide it and pop back to the placeholder. bindNavController must run before any other method.
 */
package app.gameflow

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.welvolia.gameofsongs.ui.loading.SongInfoModel
import com.innovation.gameofsongs.R
import commercialbreak.CommercialBreakDirections
import gameloading.GameLoadingDirections
import globalnavigation.GlobalNavigationDirections
import logging.Logger
import app.quitgame.QuitGameDirections
import revive.ReviveDirections
import revive.ReviveOfferDirections
import taptoplay.TapToPlayDirections

class GameNavigator(private val fragmentContainer: View) {
    /**
     * Any method that reads this before bindNavController throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    fun bindNavController(navController: NavController) {
        this.navController = navController
    }

    fun showRevive(reviveCount: Int, showNotReadyRevive: Boolean, adAvailable: Boolean) {
        Logger.log("showRevive() called")
        // A not-ready revive gets only the count, while the offer also gets whether an ad is
        // available.
        if (showNotReadyRevive) {
            navigateTo(navController, ReviveDirections.actionRevive(reviveCount))
        } else {
            navigateTo(
                navController,
                ReviveOfferDirections.actionReviveOffer(
                    reviveCount,
                    adAvailable
                )
            )
        }
        // Runs even when navigateTo skipped navigation, so the container stays visible over a
        // screen already showing.
        hideGame()
    }

    fun hideGame() {
        Logger.log("hideGame() called")
        // Making the overlay container visible is what covers the game here.
        fragmentContainer.visibility = View.VISIBLE
    }

    // Skips navigation when the action's destination is already the current one
    fun navigateTo(navController: NavController, direction: NavDirections) {
        // If the graph has no such action, currentDest is null and navigation goes ahead whenever
        // a destination is current.
        val action = navController.graph.getAction(direction.actionId)
        val id = action?.destinationId
        val currentDest = id?.let { navController.graph.findNode(it) }
        if (navController.currentDestination != currentDest) {
            // Popping to the placeholder while keeping it means, for example, a commercial break
            // opened over tap-to-play replaces it instead of stacking.
            navController.popBackStack(R.id.placeholder, false)
            navController.navigate(direction)
        }
    }

    fun showQuitGameDialog(gameName: String) {
        Logger.log("showQuitGameDialog() called")
        // Calls navigate directly, with no duplicate check and no pop, and does not call hideGame.
        navController.navigate(QuitGameDirections.quitGameAction(gameName))
    }

    fun showCommercialBreak(tag: String) {
        Logger.log("showCommercialBreak() called")
        navigateTo(navController, CommercialBreakDirections.actionCommercialBreak(tag))
        hideGame()
    }

    fun showTapToPlay(isOnCustomGame: Boolean, gameVersion: String, gameIconUrl: String) {
        Logger.log("showTapToPlay() called")
        navigateTo(navController, TapToPlayDirections.actionTapToPlay(isOnCustomGame, gameVersion, gameIconUrl))
        hideGame()
    }

    fun showGameLoading(songInfo: SongInfoModel, gameName: String, gameIconUrl: String) {
        Logger.log("showGameLoading() called")
        // Pushed without navigateTo, so repeated calls can stack loading screens.
        navController.navigate(
            GameLoadingDirections.actionGameLoading(
                songInfo,
                gameName,
                gameIconUrl
            )
        )
        hideGame()
    }

    fun clearBackStack() {
        Logger.log("clearBackStack() called")
        fragmentContainer.visibility = View.GONE
        // Performs the same steps as showGame apart from the log message.
        navController.popBackStack(R.id.placeholder, false)
    }

    fun showGlobalNavigation(isVipUser: Boolean, gameIconUrl: String) {
        Logger.log("showGlobalNavigation() called, isVipUser: $isVipUser")
        // The generated action takes the icon URL before the VIP flag, the reverse of this
        // method's parameters.
        navController.navigate(
            GlobalNavigationDirections.actionGlobalNavigation(
                gameIconUrl,
                isVipUser
            )
        )
        hideGame()
    }

    fun showGame() {
        Logger.log("showGame() called")
        fragmentContainer.visibility = View.GONE
        navController.popBackStack(R.id.placeholder, false)
    }
}
