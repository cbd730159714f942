package gamesdk

/** What a game is loaded with: the game, its version, the song and the song's data for the game. */
data class GameParams(
    val gameId: String,
    val gameVersion: Int,
    val songId: String,
    val songData: Map<String, @JvmSuppressWildcards Any>,
)
