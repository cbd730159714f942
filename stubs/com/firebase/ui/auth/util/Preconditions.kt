// Stands in for FirebaseUI-Auth's Preconditions (firebase-ui-auth is unusable here).
package com.firebase.ui.auth.util

object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
