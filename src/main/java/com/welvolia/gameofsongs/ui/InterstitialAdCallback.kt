/*
 * Wraps an ad callback so it first passes on the error, then tells Flutter whether the ad finished
 * without one.
 */
package com.welvolia.gameofsongs.ui

class InterstitialAdCallback(
    private val callback: (Throwable?) -> Unit,
    private val activity: MainActivity
) : Function1<Throwable?, Unit> {
    override fun invoke(error: Throwable?) {
        callback(error)
        activity.flutterController.notifyShowFsAdFinish(error == null)
    }
}
