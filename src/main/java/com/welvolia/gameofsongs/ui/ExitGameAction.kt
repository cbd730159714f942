package com.welvolia.gameofsongs.ui

import androidx.fragment.app.FragmentActivity

object ExitGameAction: (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        (activity as? MainActivity)?.apply {
            // Exit resets Flutter and restarts the game, just like a restart.
            flutterController.reInitData()
            MainActivity.getViewModelOf(this).restartGame()
        }
    }
}
