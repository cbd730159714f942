package catalog.navigation

/** Which songs screen is shown: the game's song list, or more songs opened from it. */
enum class SongsScreen { SongList, MoreSongs }

/** A navigation the songs screen holds until it can run it. */
class PendingNavigation
