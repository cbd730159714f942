package app.util

import com.google.firebase.auth.FirebaseUser
import common.error.EmptyResultException
import features.account.model.UserProfile
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The user's current Firebase ID token.
 */
suspend fun fetchIdToken(user: FirebaseUser): String = suspendCancellableCoroutine { cont ->
    user.getIdToken(false).addOnCompleteListener(Executor(Runnable::run)) { task ->
        val token = if (task.isSuccessful) task.result.token else null
        if (token != null) cont.resume(token) else cont.resumeWithException(task.exception ?: EmptyResultException)
    }
}

/**
 * The profile holding [authToken] as its link token or as its access token.
 */
fun applyAuthToken(authToken: String, profile: UserProfile, isLinkToken: Boolean) =
    if (isLinkToken) profile.copy(linkToken = authToken) else profile.copy(accessToken = authToken)
