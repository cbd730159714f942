package app.presentation.features.data.leaderboard

/** A player's place on a game's leaderboard. */
data class LeaderboardEntry(@JvmField val id: String, val name: String, val score: Int)
