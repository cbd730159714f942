package analytics.tracking

import app.events.Event
import app.events.EventBus

/** Records what the user does on a screen; the app's trackers hand the events to [EventBus]. */
fun interface Tracker {
    fun track(event: Event)

    companion object {
        @JvmField
        val EVENT_BUS = Tracker { EventBus.post(it) }
    }
}

/** The screen a tracked action came from. */
enum class TrackingSource { MoreGames }

enum class Screen { GameList }
