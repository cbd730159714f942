package com.welvolia.gameofsongs.ui

import androidx.fragment.app.FragmentActivity

object RefreshGameAction : Function1<FragmentActivity, Unit> {
    /**
     * Nothing happens unless the activity is a MainActivity; Flutter resets first.
     */
    override fun invoke(activity: FragmentActivity) {
        (activity as? MainActivity)?.apply {
            flutterController.reInitData()
            MainActivity.getViewModelOf(this).restartGame()
        }
    }
}
