package app.user.model

/**
 * A favorite song and when it was marked, in milliseconds.
 */
data class FavoriteSong(val songId: String, val timestamp: Long)
