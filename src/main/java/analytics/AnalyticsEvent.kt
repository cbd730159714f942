package analytics

import app.events.Event

/** An analytics event: posted to [app.events.EventBus], which hands it to the middlewares and listeners. */
data class AnalyticsEvent(
    override val name: String,
    override val params: Map<String, Any>,
) : Event

/** The same event with other params (or name), e.g. enriched by a middleware. */
fun Event.copy(name: String = this.name, params: Map<String, Any> = this.params): Event = AnalyticsEvent(name, params)
