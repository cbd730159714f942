/*
 * Turns server GameInfo into list rows that carry id, name and icon.
 */
package app.main.ui.game.list

import features.data.model.GameInfo
import recycler.ListRow

sealed class MoreGameItem {
    data class Game(val id: String, val name: String, val icon: String) : MoreGameItem(), ListRow {
        override val rowId get() = id
        override val text get() = name
    }
}

class MoreGameItemMapper {
    /**
     * A null id or name becomes an empty string.
     */
    fun map(game: GameInfo) = MoreGameItem.Game(game.gameId.orEmpty(), game.gameName.orEmpty(), game.getIcon())
}
