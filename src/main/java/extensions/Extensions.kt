/*
 * Helpers that report exceptions to Crashlytics, report a task's failure, and check user info.
 */
package extensions

import app.user.info.UserInfo
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports the task's failure, if it fails.
 */
fun <T> Task<T>.addTo(): Task<T> = addOnFailureListener { reportException(it) }

/**
 * A user counts as valid only when the name is not empty.
 */
fun isValid(userInfo: UserInfo) = userInfo.name.isNotEmpty()

fun reportException(exception: Exception) = FirebaseCrashlytics.getInstance().recordException(exception)
