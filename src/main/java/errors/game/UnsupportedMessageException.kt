package errors.game

/** A game page sent a message of a type the app doesn't handle. */
class UnsupportedMessageException(type: String) : Exception("Unsupported game message: $type")
