package com.welvolia.gameofsongs.ui

import androidx.fragment.app.FragmentActivity

object RefreshGameAction : Function1<FragmentActivity, Unit> {
    /**
     * Nothing happens unless the activity is a MainActivity; Flutter hears of the failed load first.
     */
    override fun invoke(activity: FragmentActivity) {
        (activity as? MainActivity)?.apply {
            flutterController.notifyLoadGameFail()
            MainActivity.getViewModelOf(this).restartGame()
        }
    }
}
