/*
 * Refreshes the token by calling reInitToken on the activity's token manager.
 */
package com.welvolia.gameofsongs.ui

suspend fun awaitInvalidSongPopupCoroutine(activity: MainActivity) {
    activity.tokenManagerProvider.get().reInitToken()
}
