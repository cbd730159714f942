package com.innovation.gameofsongs.ui.base

import android.content.pm.PackageManager
import android.net.Uri
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ironsource.mediationsdk.IronSource
import com.welvolia.mep.presentation.activity.BackPressHandler
import java.lang.ref.WeakReference
import java.security.MessageDigest
import logging.Logger

/** The native build's activity base: the observers and start-up steps its MainActivity calls. */
open class BaseActivity : AppCompatActivity() {
    override fun onResume() {
        super.onResume()
        // the back press goes to the activity in front
        BackPressHandler.activity = WeakReference(this)
    }

    fun viewStatusObserver() = Observer<Boolean> { Logger.log("[BaseActivity] view status: $it") }

    fun musicSongObserver() = Observer<Any> { Logger.log("[BaseActivity] music state: $it") }

    /** Preloads an interstitial, as the ironSource manager does. */
    fun requestAds() {
        if (!IronSource.isInterstitialReady()) IronSource.loadInterstitial()
    }

    /** Logs the key hash of the app's signature (a Facebook sign-in setting). */
    @Suppress("DEPRECATION")
    fun printKeyHash() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures?.forEach {
            val hash = MessageDigest.getInstance("SHA").digest(it.toByteArray())
            Logger.log("[BaseActivity] key hash: " + Base64.encodeToString(hash, Base64.NO_WRAP))
        }
    }

    /** A dynamic link's deep link, or null when the intent carried none. */
    fun handleLinkTestAB(link: Uri?) {
        if (link != null) Logger.log("[BaseActivity] link: $link")
    }
}
