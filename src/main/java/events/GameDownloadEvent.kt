package events

import app.events.Event

/** Game download results that the launcher posts for analytics. */
sealed class GameDownloadEvent(override val name: String) : Event {
    override val params: Map<String, Any> = emptyMap()

    object Failed : GameDownloadEvent("game_download_failed")
}
