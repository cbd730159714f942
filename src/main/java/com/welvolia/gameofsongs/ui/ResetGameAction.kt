package com.welvolia.gameofsongs.ui

import androidx.fragment.app.FragmentActivity

object ResetGameAction: Function1<FragmentActivity, Unit> {
    override fun invoke(activity: FragmentActivity) {
        (activity as? MainActivity)?.apply {
            // Resetting Flutter comes first, then the view model restarts the game.
            flutterController.reInitData()
            MainActivity.getViewModelOf(this).restartGame()
        } ?: Unit
    }
}
