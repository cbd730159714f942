/*
 * Leaderboard list rows: a single rank, the header and the top-three group. Each gives the adapter
 * a display text and a null row id.
 */
package app.game.ui.leaderboard.items

import app.common.ui.leaderboard.rank.RankRow
import recycler.ListRow

/**
 * isMe marks the signed-in user's row. Its text joins rank, name and score with spaces, e.g. "1
 * Player 900".
 */
data class RankItem(val row: RankRow, val userId: String?, val isMe: Boolean) : ListRow {
    override val rowId: String? get() = null
    override val text get() = "${row.rank} ${row.name} ${row.score}"
}

data class HeaderItem(val title: String, val gameId: String, val subtitle: String) : ListRow {
    override val rowId: String? get() = null
    override val text get() = "$title\n$subtitle"
}

/** The first three ranks, shown together; a board with fewer rows leaves places empty. */
data class TopRanksItem(val first: RankItem?, val second: RankItem?, val third: RankItem?) : ListRow {
    override val rowId: String? get() = null
    /**
     * Empty places are skipped, so a board with two rows gives a two-line text.
     */
    override val text get() = listOfNotNull(first, second, third).joinToString("\n") { it.text }
}
