/*
 * Turns loaded games into list rows. Featured games become FeatureItem rows, every game becomes a
 * GameItem row, and ItemsState pairs such rows with their load state.
 */
package app.common.ui.game.list

import app.common.data.model.GameItems
import app.game.presentation.listing.model.GameFeatureArgs
import recycler.ListRow

/** A list's load state and its rows. */
class ItemsState(val state: LoadState, val list: List<Any>)

data class GameItem(val id: String, val title: String, val position: Int, val version: Int) : ListRow {
    override val rowId get() = id
    override val text get() = title
}

data class FeatureItem(val args: GameFeatureArgs) : ListRow {
    override val rowId get() = args.id
    override val text get() = "${args.title}\n${args.description}"
}

/** The game list's rows: the config's featured games first, then every game. */
class GameItemMapper {
    fun map(items: GameItems): List<Any> {
        // Featured ids with no matching game are dropped, and an id listed twice appears twice.
        // Null ids, names and descriptions become empty strings.
        val featured = items.config.featuredGames.orEmpty().mapNotNull { id -> items.games.find { it.gameId == id } }
            .map { FeatureItem(GameFeatureArgs(it.gameId.orEmpty(), it.gameName.orEmpty(), it.shortDescription.orEmpty(), it.getIcon(), "Play")) }
        // position counts over all games, not over rows, so with two featured games the first
        // GameItem still has position 0. A null version becomes 0.
        return featured + items.games.mapIndexed { position, game -> GameItem(game.gameId.orEmpty(), game.gameName.orEmpty(), position, game.version ?: 0) }
    }
}
