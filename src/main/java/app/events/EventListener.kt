package app.events

/** Receives every event that EventBus dispatches after its middlewares. */
interface EventListener {
    fun onEvent(event: Event)
}
