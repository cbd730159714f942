package catalog.data.games

/** The game whose song catalog is read. */
enum class Games { CURRENT }
