package app.presentation.features.data

import app.presentation.features.common.list.ListItem
import app.presentation.features.data.leaderboard.LeaderboardEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The games the player can play, as last published to [updates]. */
object GamesRepository {
    @JvmField
    val updates = MutableStateFlow<List<ListItem>>(emptyList())

    fun getOtherGames(gameId: String) = updates.value.filter { it.id != gameId }
}

data class User(val name: String, val coins: Int)

/** The signed-in player and their best score per game. */
object UserRepository {
    val current = MutableStateFlow<User?>(null)
    private val bestScores = HashMap<String, Int>()

    fun getUser(): Flow<User?> = current

    fun addCoins(coins: Int) = current.update { it?.copy(coins = it.coins + coins) }

    /** Keeps [score] if it beats the game's best; returns the best. */
    fun recordScore(gameId: String, score: Int): Int = maxOf(score, bestScores[gameId] ?: 0).also { bestScores[gameId] = it }
}

/** Each game's leaderboard, best first. */
object LeaderBoardRepository {
    val entries = HashMap<String, List<LeaderboardEntry>>()

    fun getEntries(gameId: String) = entries[gameId].orEmpty()
}
