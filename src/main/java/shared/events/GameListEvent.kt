/*
 * Events the game list reports to its listener; the object events carry no data, a game click
 * carries id, version, position and title, and a feature click carries its args.
 */
package shared.events

import app.game.presentation.listing.model.GameFeatureArgs

/** What the user did on the game list. */
sealed class GameListEvent {
    object OpenSubscription : GameListEvent()
    object GoToPvp : GameListEvent()
    object GoToQuickMatch : GameListEvent()
    object Retry : GameListEvent()
    object Idle : GameListEvent()
    class GameClicked(@JvmField val gameId: String, @JvmField val gameVersion: Int, @JvmField val position: Int, @JvmField val title: String) : GameListEvent()
    class OpenGameFeature(@JvmField val args: GameFeatureArgs) : GameListEvent()
}

/**
 * A fun interface, so a Kotlin lambda can be passed as the listener.
 */
fun interface GameListEventListener {
    fun onEvent(event: GameListEvent)
}
