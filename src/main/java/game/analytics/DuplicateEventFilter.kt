/*
 * Forwards each session-tagged event to next only if its name is not yet in a set kept across
 * calls, and empties that set when a session start event arrives. Untagged events skip the set
 * entirely.
 */
package game.analytics

import app.events.Event as AppEvent
import logging.Logger

/**
 * Lets each funnel event through only once per session; events without a session id pass unchanged.
 */
class DuplicateEventFilter : (AppEvent, (AppEvent) -> Unit) -> Unit {
    /**
     * Keyed by name alone, so a second load_game_end with a different exit_code in the same
     * session is dropped.
     */
    private val sentEvents = mutableSetOf<String>()

    fun handle(event: AppEvent, next: (AppEvent) -> Unit) {
        if (event.params.containsKey(SessionIdMiddleware.SESSION_ID).not()) {
            Logger.log("Skip event: ${event.name} because it is not a GameLoadingFunnelTrackingEvent")
            next(event)
            return
        }
        if (event.name == "game_song_session_start") {
            Logger.log("New session, clear all previous events")
            sentEvents.clear()
        }
        if (sentEvents.contains(event.name)) {
            Logger.log("Skip event: ${event.name} because it is already sent")
            return
        }

        sentEvents.add(event.name)
        next(event)
        Logger.log("event is sent: ${event.name}")
    }

    override fun invoke(event: AppEvent, next: (AppEvent) -> Unit) = handle(event, next)
}
