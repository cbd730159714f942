package middleware

import app.events.Event
import logging.Logger

/** Records each analytics event on its way to the home UI, which reports it. */
class AnalyticsMiddleware : (Event, (Event) -> Unit) -> Unit {
    override fun invoke(event: Event, next: (Event) -> Unit) {
        Logger.info("analytics: ${event.name} ${event.params}")
        next(event)
    }
}
