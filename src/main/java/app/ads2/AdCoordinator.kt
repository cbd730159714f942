/*
 * Process-wide holder for the current activity and ad listeners. VideoAd registers as pending,
 * showAd makes it active and starts VideoAdActivity, and the fragment reports failure or dismissal
 * back to it.
 */
package app.ads2

import android.app.Activity

import com.welvolia.gameofsongs.ui.defaultad.VideoAdActivity

object AdCoordinator {
  private var currentActivity: Activity? = null
  private var pendingListener: AdEventListener? = null
  private var activeListener: AdEventListener? = null

  fun clearActivity() {
    currentActivity = null
  }

  fun setActivity(activity: Activity) {
    currentActivity = activity
  }

  fun notifyFailed() {
    activeListener?.notifyFailed()
  }

  fun notifyDismissed() {
    activeListener?.notifyDismissed()
  }

  fun setListener(listener: AdEventListener) {
    pendingListener = listener
  }

  fun showAd() {
    // Only the listener captured here gets results; with no activity set, nothing starts and no
    // notification follows.
    activeListener = pendingListener
    currentActivity?.let {
      VideoAdActivity.start(it)
    }
  }
}
