/*
 * Wraps a rewarded ad callback so the view model runs setOtherStateWithTime before the error is
 * passed on.
 */
package com.welvolia.gameofsongs.ui

class RewardedAdCallback(
    private val activity: MainActivity,
    private val callback: (Throwable?) -> Unit
) : Function1<Throwable?, Unit> {

    override fun invoke(e: Throwable?) {
        MainActivity.getViewModelOf(activity).setOtherStateWithTime()
        callback(e)
    }
}
