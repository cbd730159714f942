package app.user.model

/**
 * An unlocked song and when it was unlocked, in milliseconds.
 */
data class UnlockedSong(val songId: String, val timestamp: Long)
