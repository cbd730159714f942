/*
 * An analytics event naming the chosen game and the screen, sent as the screen's enum constant
 * name.
 */
package analytics.tracking.events

import analytics.tracking.Screen
import app.events.Event

/** A game was chosen on [screen]. */
class GameSelectedEvent(gameId: String, screen: Screen) : Event {
    override val name = "game_selected"
    override val params: Map<String, Any> = mapOf("game_id" to gameId, "screen" to screen.name)
}
