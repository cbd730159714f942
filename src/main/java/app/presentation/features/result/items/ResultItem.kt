/*
 * Lists the kinds of rows on the result screen; each kind has its own binder, and the LeaderBoard
 * object is a marker that ends the leaderboard rows and is matched by identity.
 */
package app.presentation.features.result.items

import app.presentation.features.common.list.ListItem
import app.presentation.features.data.leaderboard.LeaderboardEntry

/** A row of the result screen. */
sealed class ResultItem {
    data class Score(val gameId: String, val previousScore: Int, val score: Int, val icon: String, val coins: Int, val correctAnswers: Int) : ResultItem()

    data class Section(@JvmField val type: Type) : ResultItem() {
        enum class Type { LeaderBoard, OtherGames }
    }

    data class LeaderboardRow(@JvmField val entry: LeaderboardEntry) : ResultItem()

    data class OtherGames(val games: List<ListItem>) : ResultItem()

    data class PlayAgain(val bestScore: Int) : ResultItem()

    /** The end of the leaderboard rows. */
    object LeaderBoard : ResultItem()
}
