package delegate

import android.content.Intent
import android.os.Bundle

/**
 * Receives a host activity's callbacks. The Boolean ones return true when they consumed the
 * event, so the activity skips its own handling.
 */
interface LifecycleDelegate {
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun handleBackPressed(): Boolean

    fun handleNewIntent(intent: Intent)

    fun handlePause()

    fun handlePostCreate(savedInstanceState: Bundle?)

    fun handlePostResume()

    fun handleRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray): Boolean

    fun handleResume()

    fun handleTrimMemory(level: Int)

    fun handleUserLeaveHint()

    fun handleWindowFocusChanged(hasFocus: Boolean)
}
