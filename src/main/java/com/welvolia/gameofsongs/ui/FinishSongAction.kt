/*
 * Asks the view model to finish the song, and does nothing unless the activity is a MainActivity.
 */
package com.welvolia.gameofsongs.ui

import androidx.fragment.app.FragmentActivity

object FinishSongAction: Function1<FragmentActivity, Unit> {
    override fun invoke(activity: FragmentActivity) {
        (activity as? MainActivity)?.apply {
            MainActivity.getViewModelOf(this).finishSong()
        } ?: Unit
    }
}
