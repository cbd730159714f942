/*
 * Base activity that lets one swappable LifecycleDelegate observe or intercept callbacks. Back
 * presses, activity results and permission results go to the delegate first and reach the
 * superclass only when it does not return true. The other callbacks always run the superclass
 * first and then notify the delegate.
 */
package com.welvolia.gameofsongs.domain.lifecycle

import android.content.Intent
import android.os.Bundle
import com.welvolia.mep.gamesdk.GameActivity
import delegate.LifecycleDelegate

/**
 * Forwards activity callbacks to an optional delegate.
 */
open class LifecycleOwnerActivity : GameActivity() {
    /**
     * Only one delegate is held at a time, and the activity keeps a strong reference to it until
     * setLifecycleDelegate(null) clears it.
     */
    private var lifecycleDelegate: LifecycleDelegate? = null

    fun setLifecycleDelegate(delegate: LifecycleDelegate?) {
        lifecycleDelegate = delegate
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A missing delegate yields null and false means not handled, so both fall through to the
        // default handling.
        if (lifecycleDelegate?.handleActivityResult(requestCode, resultCode, data) != true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        if (lifecycleDelegate?.handleBackPressed() != true) {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        lifecycleDelegate?.handleNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        lifecycleDelegate?.handlePause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        lifecycleDelegate?.handlePostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        super.onPostResume()
        lifecycleDelegate?.handlePostResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Returning true here skips the superclass handling entirely, so the delegate must then
        // complete the permission flow itself.
        if (lifecycleDelegate?.handleRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            ) != true
        ) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleDelegate?.handleResume()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        lifecycleDelegate?.handleTrimMemory(level)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        lifecycleDelegate?.handleUserLeaveHint()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        lifecycleDelegate?.handleWindowFocusChanged(hasFocus)
    }
}
