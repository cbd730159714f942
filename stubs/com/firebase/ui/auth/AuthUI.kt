// Stands in for FirebaseUI-Auth's AuthUI (com.firebaseui:firebase-ui-auth, unusable here): the provider configs its
// callers build. The sign-in screen itself is KickoffActivity.
package com.firebase.ui.auth

import com.google.firebase.FirebaseApp

class AuthUI private constructor(val app: FirebaseApp) {
    class IdpConfig(val providerId: String) {
        class FacebookBuilder {
            fun build() = IdpConfig("facebook.com")
        }

        class EmailBuilder {
            fun build() = IdpConfig("password")
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(app: FirebaseApp) = AuthUI(app)
    }
}
