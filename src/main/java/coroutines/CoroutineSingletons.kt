/*
 * Three marker constants for a coroutine's suspended, undecided and resumed states.
 */
package coroutines

enum class CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
