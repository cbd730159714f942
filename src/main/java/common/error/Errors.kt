package common.error

/**
 * The user left a screen opened for a result without choosing.
 */
object ActivityResultCancelException : Exception("activity result cancelled")

/**
 * A call ended without the result it was made for.
 */
object EmptyResultException : Exception("empty result")
