package errors.types

/**
 * The user has fewer coins than the price.
 */
object InsufficientCoinsException : Exception("insufficient coins")

/**
 * The call needs a signed-in user.
 */
object NotSignedInException : Exception("not signed in")
