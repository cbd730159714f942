package app.util

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/** [fn], run by at most [limit] callers at a time; the others wait for a turn. */
fun <A, R> withConcurrencyLimit(fn: suspend (A) -> R, limit: Int): suspend (A) -> R {
    val semaphore = Semaphore(limit)
    return { arg -> semaphore.withPermit { fn(arg) } }
}
