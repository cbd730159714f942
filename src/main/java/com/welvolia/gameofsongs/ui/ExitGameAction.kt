package com.welvolia.gameofsongs.ui

import androidx.fragment.app.FragmentActivity

object ExitGameAction: (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        (activity as? MainActivity)?.apply {
            // Exit tells Flutter of the failed load and restarts the game, just like a restart.
            flutterController.notifyLoadGameFail()
            MainActivity.getViewModelOf(this).restartGame()
        }
    }
}
