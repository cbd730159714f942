package features.authentication

import android.content.Intent
import androidx.fragment.app.Fragment
import features.account.model.UserProfile

/**
 * Signs the user in with Facebook; screens pass on the sign-in screen's result.
 */
interface Authenticator {
    fun onActivityResult(resultCode: Int, data: Intent?): Boolean

    suspend fun startSignInFacebook(fragment: Fragment, requestCode: Int): UserProfile
}
