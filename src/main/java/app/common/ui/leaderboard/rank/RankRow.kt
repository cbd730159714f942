package app.common.ui.leaderboard.rank

/** A leaderboard row's texts. */
data class RankRow(val rank: String, val name: String, val avatar: String, val score: String)

typealias RankItem = app.game.ui.leaderboard.items.RankItem

/** The signed-in user's place, shown under the list. */
data class ProfileData(val name: String, val avatar: String, val rank: String, val score: String)
