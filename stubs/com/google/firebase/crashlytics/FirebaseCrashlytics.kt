// Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): the served 18.4.3 does not start with
// the served firebase-sessions, and a real one needs its Gradle plugin's build id and sends reports over the network.
// This one keeps the user id and custom keys and writes each log line and recorded exception to the app's log.
package com.google.firebase.crashlytics

import timber.log.Timber

class FirebaseCrashlytics private constructor() {
    var userId = ""
        private set
    val customKeys = mutableMapOf<String, String>()

    fun setUserId(id: String) { userId = id }

    fun setCustomKey(key: String, value: String) { customKeys[key] = value }

    fun log(message: String) = Timber.i("crashlytics: %s", message)

    fun recordException(throwable: Throwable) = Timber.w(throwable, "crashlytics: user %s, keys %s", userId, customKeys)

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
