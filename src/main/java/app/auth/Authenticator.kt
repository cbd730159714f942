package app.auth

import android.content.Intent

/** Signs the user in; a screen hands it the result of the sign-in activity it started. */
interface Authenticator {
    fun handleActivityResult(resultCode: Int, data: Intent?)
}
