/*
 * Starts coroutines through their interceptor, so the first step is dispatched on the context's
 * dispatcher with cancellation checked. Any exception thrown while creating or starting the
 * coroutine goes to the completion as a failure and is then rethrown to the caller.
 */
@file:OptIn(InternalCoroutinesApi::class)

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

// Hands the failure to the completion and rethrows it.
fun resumeWithException(
    completion: Continuation<*>,
    e: Throwable,
) {
    completion.resumeWith(Result.failure(e))
    // Rethrowing after resuming means the caller still sees the failure.
    throw e
}


fun startCoroutineCancellable(
    continuation: Continuation<Unit>,
    completion: Continuation<*>,
) {
    try {
        val intercepted = continuation.intercepted()
        intercepted.resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}


fun <R, T> startCoroutineCancellableWithHandler(
    block: suspend R.() -> T,
    receiver: R, completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null,
) {
    try {
        // createCoroutineUnintercepted builds the coroutine without running it, and intercepted
        // wraps it so that resumeCancellableWith dispatches it and can call onCancellation.
        val intercepted = block.createCoroutineUnintercepted(receiver, completion)
            .intercepted()

        intercepted.resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}
