/*
 * Adapts the Ad interface to AdCoordinator. Construction registers this instance as the pending
 * listener, showWithCallback stores the callback before showing, and each notification fires the
 * callback at most once, then clears it.
 */
package app.ads2

import ads.Ad

import ads.AdErrorType

import com.welvolia.gameofsongs.domain.error.ShowAdFailureException

class VideoAd : Ad, AdEventListener {
  private var callback: ((Throwable?) -> Unit)? = null

  init {
    AdCoordinator.setListener(this)
  }

  override fun load() {

  }

  override fun showWithCallback(onComplete: (Throwable?) -> Unit) {
    this.callback = onComplete
    AdCoordinator.showAd()
  }

  override fun dispose() {
    callback = null
  }

  override fun notifyFailed() {
    callback?.invoke(ShowAdFailureException(AdErrorType.DisplayError))
    callback = null
  }

  override fun notifyDismissed() {
    callback?.invoke(null)
    callback = null
  }
}
