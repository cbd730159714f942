package app.events

/** Receives every event that has passed EventBus's middlewares. */
interface EventListener {
    fun onEvent(event: Event)
}
