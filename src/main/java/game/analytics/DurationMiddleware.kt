/*
 * Keeps one start timestamp between calls, and a repeated start overwrites it; every event other
 * than the end passes through as is.
 */
package game.analytics

import app.events.Event as AppEvent
import app.events.plusPairs
import analytics.AnalyticsEvent

/**
 * Adds the seconds elapsed between [startName] and [endName] to the end event as "duration",
 * or -1 when no start event was seen.
 */
class DurationMiddleware(private val startName: String, private val endName: String) :
    (AppEvent, (AppEvent) -> Unit) -> Unit {

    private var startTime: Long? = null

    fun handle(event: AppEvent, next: (AppEvent) -> Unit) {
        when (event.name) {
            startName -> {
                startTime = System.currentTimeMillis()
                next(event)
            }

            endName -> {
                // Milliseconds become fractional seconds: a start at 1000 and an end at 3500 gives
                // 2.5.
                val duration = startTime?.let { startMillis ->
                    (System.currentTimeMillis() - startMillis).toFloat() / 1000
                } ?: -1f
                // The end event is rebuilt as an AnalyticsEvent, not as its original subclass.
                next(
                    AnalyticsEvent(
                        event.name,
                        event.params.plusPairs("duration" to duration)
                    )
                )
                // Cleared after forwarding, so a second end with no new start reports -1.
                startTime = null
            }

            else -> {
                next(event)
            }
        }
    }

    override fun invoke(event: AppEvent, next: (AppEvent) -> Unit) = handle(event, next)
}
