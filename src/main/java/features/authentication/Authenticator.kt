package features.authentication

import android.content.Intent
import androidx.fragment.app.Fragment
import features.account.model.UserProfile

/**
 * Signs the user in with Facebook; screens pass on the sign-in screen's result (as app.auth.Authenticator).
 */
interface Authenticator : app.auth.Authenticator {
    fun onActivityResult(resultCode: Int, data: Intent?): Boolean

    override fun handleActivityResult(resultCode: Int, data: Intent?) {
        onActivityResult(resultCode, data)
    }

    suspend fun startSignInFacebook(fragment: Fragment, requestCode: Int): UserProfile
}
