/*
 * Runs suspend blocks at once in the calling thread instead of dispatching them.
 * startCoroutineUndispatched drives a completion continuation and resumes it with the block's
 * value or failure unless the block suspended. The two undispatchedResult functions run the block
 * against a ScopeCoroutine and turn the outcome into a return value for a suspending caller. That
 * value is COROUTINE_SUSPENDED when the block suspended or children are still running. Otherwise
 * it is the unboxed final state, or the state's cause is thrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

// Runs the block in the caller's thread with the completion's thread context installed.
fun <R, T> startCoroutineUndispatched(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>,
) {
    // probeCoroutineCreated returns the continuation to resume, possibly wrapped by debug probes,
    // and every later resume uses it.
    val actualCompletion = probeCoroutineCreated(completion)
    var value = null as Any?

    try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)

        try {
            @Suppress("UNCHECKED_CAST")
            value = (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            // The finally restores the previous thread context even when the block throws.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }

    // A block that suspended resumes the completion later by itself, so only a direct return is
    // delivered here.
    if (COROUTINE_SUSPENDED !== value) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}


internal fun <T, R> undispatchedResult(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    var value = null as Any?
    try {
        @Suppress("UNCHECKED_CAST")
        value = (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
    } catch (e: Throwable) {
        // Wrapping the exception lets makeCompletingOnce treat a throwing block like a failed
        // completion.
        value = CompletedExceptionally(e)
    }

    return if (value === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    }else {
        // makeCompletingOnce records the result once. If children are still active, the coroutine
        // waits for them and the caller must suspend.
        val state = coroutine.makeCompletingOnce(value)
        if (state === COMPLETING_WAITING_CHILDREN) {
            COROUTINE_SUSPENDED
        } else {
            if (state is CompletedExceptionally) throw state.cause
            else state.unboxState()
        }
    }
}


// A timeout raised by this very coroutine yields the block's own result instead of the timeout.
internal fun <T : Any, R> undispatchedResultWithTimeout(
    coroutine: ScopeCoroutine<T>,
    receiver: R, block:
    suspend R.() -> T,
): Any? {
    var suspended = null as Any?
    try {
        @Suppress("UNCHECKED_CAST")
        suspended = (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
    } catch (e: Throwable) {
        suspended = CompletedExceptionally(e)
    }

    return if (suspended === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val state = coroutine.makeCompletingOnce(suspended)
        if (state === COMPLETING_WAITING_CHILDREN) {
            COROUTINE_SUSPENDED
        } else {
            // Any failure other than this coroutine's own timeout, including a timeout from an
            // outer coroutine, is rethrown as the final state's cause.
            if (state !is CompletedExceptionally) state.unboxState()
            else if (state.cause is TimeoutCancellationException
                && (state.cause as TimeoutCancellationException).coroutine === coroutine
            ) {
                if (suspended is CompletedExceptionally) throw suspended.cause
                else  suspended as Any?
            } else throw state.cause
        }
    }
}
