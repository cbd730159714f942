/*
 * When the popup is dismissed, Flutter is notified first, then the view model finishes the song.
 */
package com.welvolia.gameofsongs.ui

class InvalidSongPopupDismissAction(private val activity: MainActivity) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        activity.flutterController.onInvalidSongDismissed()
        MainActivity.getViewModelOf(activity).finishSong()
    }
}
