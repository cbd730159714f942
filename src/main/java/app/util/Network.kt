/*
 * Context helpers for checking connectivity and opening prefixed private shared preferences.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat

fun Context.isOnline(): Boolean =
    ContextCompat.getSystemService(this, ConnectivityManager::class.java).isNetworkConnected()

fun Context.getGosPreferences(name: String): SharedPreferences {
    // For example, the name "user" opens "gos_user_shared_preferences".
    val sharedPrefsName = "gos_${name}_shared_preferences"
    return getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
}

fun ConnectivityManager?.isNetworkConnected(): Boolean {
    if (this == null) return false
    val network = activeNetwork ?: return false
    val actNw = getNetworkCapabilities(network)
    // Returns false for a null manager, no active network or absent capabilities. Only the
    // internet capability is checked, not whether it is validated.
    return actNw?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
