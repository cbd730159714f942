package app.game.presentation.listing.model

/** What the featured-game screen shows: the game and its action's text. */
data class GameFeatureArgs(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val thumbnail: String,
    @JvmField val action: String
)
