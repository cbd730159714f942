/*
 * Deduplicates suspending work by key: a caller whose key already has an unfinished Deferred
 * awaits that one instead of starting new work. Jobs run in a shared SupervisorJob scope, so one
 * failure does not cancel the others, and each job removes its own map entry when it completes.
 */
package app.util

import java.util.concurrent.ConcurrentHashMap
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger

private val activeDeferreds = ConcurrentHashMap<String, Deferred<*>>()
private val mutex = Mutex()
private val scope = CoroutineScope(SupervisorJob())

suspend fun cancelAsync(key: String) {
    mutex.withLock {
        activeDeferreds.remove(key)?.cancel()
    }
}

suspend fun <T> sharedExecution(key: String, code: suspend CoroutineScope.() -> T): T {
    val mark = TimeSource.Monotonic.markNow()
    val deferred = mutex.withLock {
        val existingDeferred = activeDeferreds[key] as Deferred<T>?
        if (existingDeferred != null && !existingDeferred.isCompleted) {
            Logger.log("Deferred already running for key: $key")
            existingDeferred
        } else {
            val newDeferred = scope.async { code() }
            activeDeferreds[key] = newDeferred

            newDeferred.invokeOnCompletion {
                // The two-argument remove deletes the entry only if it still maps to this
                // Deferred, which keeps a newer job under the same key in place.
                activeDeferreds.remove(key, newDeferred)
            }

            newDeferred
        }
    }

    // This time covers only the lock and lookup, not the awaited work.
    Logger.log("sharedExecution() took ${mark.elapsedNow()} for key: $key")
    return deferred.await()
}
