/*
 * Holds one nullable session id between calls. A session start event creates a fresh UUID, later
 * tracking events are tagged with it, and the load-done event is tagged and then clears it;
 * non-tracking events pass untouched.
 */
package game.analytics

import app.events.Event as AppEvent
import app.events.plusPairs
import java.util.UUID
import logging.Logger
import analytics.copy

/**
 * Tags every [TrackingEvent] with the id of the current loading session. A session starts with
 * [TrackingEvent.GameSongSessionStart] and ends with [TrackingEvent.GameSessionLoadDone].
 */
class SessionIdMiddleware : (AppEvent, (AppEvent) -> Unit) -> Unit {
    private var sessionId: String? = null
    fun handle(
        event: AppEvent,
        next: (AppEvent) -> Unit
    ) {
        when (event) {
            is TrackingEvent.GameSongSessionStart -> {
                // A new start replaces any id still open from an unfinished session.
                sessionId = UUID.randomUUID().toString()
                next(event.copy(params = event.params.plusPairs(SESSION_ID to sessionId.orEmpty())))
            }

            is TrackingEvent -> {
                // Tracking events that arrive outside an open session are dropped and never reach
                // next.
                if (sessionId == null) {
                    Logger.log("Session id is null, skip")
                    return
                }

                next(event.copy(params = event.params.plusPairs(SESSION_ID to sessionId.orEmpty())))
                // Reset only after next, so the done event itself still carries the id.
                if (event is TrackingEvent.GameSessionLoadDone) {
                    Logger.log("Reset session id")
                    sessionId = null
                }
            }

            else -> {
                next(event)
            }
        }
    }

    override fun invoke(event: AppEvent, next: (AppEvent) -> Unit) = handle(event, next)

    companion object {
        const val SESSION_ID = "game_loading_funnel_session_id"
    }
}
