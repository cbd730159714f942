/*
 * Builds delegate objects whose callbacks each forward to one MainViewModel method. The view model
 * is passed per call rather than captured, so the objects hold no state and each factory call
 * returns a new instance.
 */
package app.gameflow

import com.welvolia.gameofsongs.ui.MainViewModel
import globalnavigation.GlobalNavigationDelegate
import revive.GameLifecycleDelegate
import revive.ReviveFragmentDelegate
import taptoplay.OverlayDelegate

object MainActionsFactory {

	fun createMainActions(): GlobalNavigationDelegate = object : GlobalNavigationDelegate {
		override fun onEnterGame(viewModel: MainViewModel) {
			viewModel.enterGame()
		}

		override fun onExitGame(viewModel: MainViewModel) {
			viewModel.exitGame()
		}

		override fun onRefresh(viewModel: MainViewModel) {
			viewModel.refresh()
		}
	}

	fun createLoadingActions(): ReviveFragmentDelegate = object : ReviveFragmentDelegate {
		override fun onLoadStart(viewModel: MainViewModel) {
			// Uses the same start() call as onGameStart, so loading and game start reach the same
			// view model entry point.
			viewModel.start()
		}

		override fun onLoadFinish(viewModel: MainViewModel) {
			viewModel.finishLoad()
		}

		override fun onLoadRetry(viewModel: MainViewModel) {
			viewModel.retryLoad()
		}
	}

	fun createGameActions(): GameLifecycleDelegate = object : GameLifecycleDelegate {
		override fun onGameStart(viewModel: MainViewModel) {
			viewModel.start()
		}

		override fun onGameEnd(viewModel: MainViewModel) {
			viewModel.finish()
		}
	}

	fun createOverlayActions(): OverlayDelegate = object : OverlayDelegate {
		override fun onOverlayShow(viewModel: MainViewModel) {
			// Showing the overlay enters the game, the same call onEnterGame makes.
			viewModel.enterGame()
		}

		override fun onOverlayHide(viewModel: MainViewModel) {
			// Hiding the overlay maps to onTapToPlayQuit, not exitGame.
			viewModel.onTapToPlayQuit()
		}

		override fun onOverlayRefresh(viewModel: MainViewModel) {
			viewModel.refresh()
		}
	}

}
