package catalog.data

import catalog.data.games.Games
import catalog.data.model.Song

/** The songs each game offers, and the song the player is on. */
object SongCatalog {
    private val catalogs = HashMap<Games, Catalog>()

    @JvmStatic
    fun forGame(game: Games): Catalog = catalogs.getOrPut(game) { Catalog() }

    class Catalog {
        var songs: List<Song> = emptyList()
        var currentSongId: String? = null
    }
}
