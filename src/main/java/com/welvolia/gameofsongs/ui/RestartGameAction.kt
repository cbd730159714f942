package com.welvolia.gameofsongs.ui

import androidx.fragment.app.FragmentActivity

object RestartGameAction: Function1<FragmentActivity, Unit> {
    override fun invoke(activity: FragmentActivity) {
        (activity as? MainActivity)?.apply {
            // Flutter hears of the failed load before the view model restarts the game.
            flutterController.notifyLoadGameFail()
            MainActivity.getViewModelOf(this).restartGame()
        } ?: Unit
    }
}
