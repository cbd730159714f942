package catalog.data.model

/** A song of the catalog. */
data class Song(val id: String, val name: String, val isMonstercat: Boolean)
