package analytics.tracking.events

import analytics.tracking.TrackingSource
import app.events.Event

/** A game was chosen from a list of games. */
class GameClickEvent(gameId: String, source: TrackingSource) : Event {
    override val name = "game_click"
    override val params: Map<String, Any> = mapOf("game_id" to gameId, "source" to source.name)
}
