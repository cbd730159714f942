/*
 * Signs a user in with Facebook through the Firebase UI flow, trades the Firebase ID token for a
 * backend auth token kept in the auth profile, and adds that token as a Bearer header to outgoing
 * requests. When a FragmentActivity is created, a background job restores the backend session for
 * any user Firebase already has signed in. An interactive sign-in cancels that job, starts the
 * kickoff activity and suspends on a stored continuation. Only onActivityResult resumes or cancels
 * that continuation, so the host must pass activity results to it for the sign-in call to return.
 */
package features.authentication.internal

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.KickoffActivity
import com.firebase.ui.auth.data.model.FlowParameters
import com.firebase.ui.auth.util.Preconditions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.innovation.gameofsongs.R
import common.error.ActivityResultCancelException
import common.error.EmptyResultException
import core.network.AuthorizationHeaderProvider
import core.network.RequestHelper
import core.result.ApiResult
import dagger.Lazy
import features.account.AuthProfile
import features.account.model.UserProfile
import features.authentication.Authenticator
import features.authentication.data.api.AuthApi
import features.authentication.data.model.SignInRequest
import firebase.FirebaseApps
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.Request
import app.util.applyAuthToken
import app.util.fetchIdToken
import kotlin.coroutines.resume

class AuthenticatorImpl(
    apps: FirebaseApps,
    private val apiLazy: Lazy<AuthApi>,
    private val helperLazy: Lazy<RequestHelper>,
    private val authProfileLazy: Lazy<AuthProfile>
) : Authenticator, AuthorizationHeaderProvider, LifecycleEventObserver {
    /**
     * Both Firebase handles are created on first use and bound to the app from FirebaseApps, not
     * the default app.
     */
    private val firebaseAuthLazy: kotlin.Lazy<FirebaseAuth> = lazy {
        FirebaseAuth.getInstance(apps.app)
    }
    private val authUiLazy: kotlin.Lazy<AuthUI> = lazy {
        AuthUI.getInstance(apps.app)
    }
    /**
     * authJob is the latest restore job and continuation is the sign-in waiting for an activity
     * result; both are shared between the lifecycle callbacks and startSignInFacebook.
     */
    private var authJob: Job? = null
    private var continuation: CancellableContinuation<in FirebaseUser?>? = null

    fun getFirebaseAuth() = firebaseAuthLazy.value

    /**
     * Returns true only when a sign-in was waiting, so the caller can tell the result was
     * consumed; a result with no active continuation is ignored and yields false.
     */
    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean {

        return (continuation?.isActive == true).also {
            if (it) {
                when (resultCode) {
                    android.app.Activity.RESULT_OK -> {
                        // The current user may still be null here, which makes startSignInFacebook
                        // throw EmptyResultException.
                        continuation?.resume(getFirebaseAuth().currentUser)
                    }
                    // A user cancel surfaces as ActivityResultCancelException from the suspended
                    // call; any other code cancels it with a plain cancellation.
                    android.app.Activity.RESULT_CANCELED -> continuation?.cancel(ActivityResultCancelException)
                    else -> continuation?.cancel()
                }
                // Cleared so a later result cannot resume the same continuation again.
                continuation = null
            }
        }
    }
    fun onActivityCreated(activity: FragmentActivity) {
        // Runs in the activity's lifecycleScope, so it is cancelled when that activity is
        // destroyed. The job is kept so a sign-in can cancel it. A failed restore (offline, or the
        // backend gives no token) leaves the session unrestored until the next activity creation.
        authJob = activity.lifecycleScope.launch(context = Dispatchers.IO) {
            runCatching { restoreSession() }
        }
    }

    /**
     * With no signed-in Firebase user this returns null and makes no network call.
     */
    private suspend fun restoreSession() = coroutineScope {
        getFirebaseAuth().currentUser?.signInFacebook()
    }

    override suspend fun startSignInFacebook(fragment: Fragment, requestCode: Int): UserProfile = coroutineScope {

        // Read before the cancel below, so it records whether a restore was still running when
        // sign-in began.
        val isActive = authJob != null && authJob?.isCompleted?.not() == true
        // Restarts the session restore if the sign-in flow interrupted it
        val restoreJob = {
            if (isActive) {
                fragment.activity?.let { onActivityCreated(it) }
            }
        }
        // Stops the restore so it does not run the backend exchange alongside this sign-in.
        authJob?.cancel()
        val user = suspendCancellableCoroutine<FirebaseUser?> { cont ->
            val idpConfigs = listOf(AuthUI.IdpConfig.FacebookBuilder().build())
            authUiLazy.value.run {
                val providers: MutableList<AuthUI.IdpConfig> = ArrayList()
                Preconditions.checkNotNull(idpConfigs, "idpConfigs cannot be null")
                // The list here holds only the Facebook config, so this guard does not fire.
                if (idpConfigs.size == 1 && idpConfigs[0].providerId == "anonymous") {
                    throw IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.")
                } else {
                    providers.clear()
                    var configs: Array<AuthUI.IdpConfig> = idpConfigs.toTypedArray()
                    var count = configs.size

                    var index = 0
                    // Duplicate configs, compared by equality, are rejected; an empty list would
                    // fall back to the email provider.
                    while (index < count) {
                        val provider = configs[index]
                        if (providers.contains(provider)) {
                            throw IllegalArgumentException("Each provider can only be set once. " + provider.providerId + " was set twice.")
                        }
                        providers.add(provider)
                        ++index
                    }
                    if (providers.isEmpty()) {
                        providers.add(AuthUI.IdpConfig.EmailBuilder().build())
                    }
                    // The intent is started from the fragment, so the result comes back through
                    // that fragment with this requestCode.
                    KickoffActivity.createIntent(app.applicationContext, FlowParameters(app.name, providers, null, R.style.FirebaseUI, -1, null, null, true, true, false, false, false, null, null, null)).also {
                        fragment.startActivityForResult(it, requestCode)
                    }
                }
            }
            continuation = cont
        }
        try {
            if (user == null) {
                throw EmptyResultException
            }
            withContext(Dispatchers.IO) {
                user.signInFacebook()
            }
        } finally {
            // Runs whether the exchange succeeded or threw, and restarts the restore only if one
            // was interrupted.
            restoreJob()
        }
    }

    /**
     * Fetches the user's ID token, sends it to the backend sign-in call through the request
     * helper, and on success writes the returned token into the auth profile and returns the
     * updated profile.
     */
    suspend fun FirebaseUser.signInFacebook(): UserProfile = coroutineScope {
        fetchIdToken(this@signInFacebook).let { idToken ->
            helperLazy.get().make {
                apiLazy.get().signIn(
                    SignInRequest(
                        idToken,
                        "facebook.com",
                        "YOUR_CLIENT_ID"
                    )
                )
            }
        }.let { response ->
            if (response is ApiResult.Success) {
                response.value.data?.let { authToken ->
                    authProfileLazy.get().update {
                        applyAuthToken(authToken, this, false)}
                } ?: throw EmptyResultException
            }else {
                // A result that is neither Success nor Failure, or a Failure with no error,
                // becomes EmptyResultException.
                throw (response as? ApiResult.Failure)?.error ?: EmptyResultException
            }
        }
    }
	/**
	 * The path minus its leading slash picks the token: "/v1/auth/link" gives "v1/auth/link" and
	 * uses the link token, while any other path uses the access token. A null token adds no
	 * header; a token "abc" adds "Bearer abc".
	 */
	override fun addAuthorizationHeader(
		url: okhttp3.HttpUrl,
		builder: Request.Builder,
	) {
		(url.encodedPath.run {
			substring(startIndex = 1)
		}.let { method ->
			if (method == "v1/auth/link") authProfileLazy.get().getLinkToken() else authProfileLazy.get().getAccessToken()
		})?.let { idToken ->
			builder.addHeader("Authorization", String.format("Bearer %s", idToken))
		}
	}


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other events and non-FragmentActivity owners are ignored.
        if (event == Lifecycle.Event.ON_CREATE && source is FragmentActivity) {
           onActivityCreated(source)
        }
    }
}
