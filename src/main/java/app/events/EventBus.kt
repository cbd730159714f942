/*
 * Routes posted events through one handler function: at first it hands each event to every
 * registered listener, and each added middleware replaces it with the result of wrap or wrapAll
 * around the current handler. reset drops the middlewares and clears the listeners.
 */
package app.events

import app.util.wrap
import app.util.wrapAll

/**
 * EventBus is a singleton class to make event related information can be access centralized.
 */
object EventBus {
    /**
     * A set, so adding an equal listener again keeps only one copy.
     */
    private var listeners: MutableSet<EventListener> = mutableSetOf()
    private var defaultHandler: (Event) -> Unit = { event ->
        listeners.forEach { it.onEvent(event) }
    }
    private var handler: (Event) -> Unit = defaultHandler

    fun addListener(listener: EventListener) {
        listeners.add(listener)
    }

    fun addMiddleware(middleware: (Event, (Event) -> Unit) -> Unit) {
        handler = wrap(handler, middleware)
    }

    fun addMiddlewares(middlewares: List<(Event, (Event) -> Unit) -> Unit>) {
        handler = wrapAll(handler, middlewares)
    }

    fun reset() {
        handler = defaultHandler
        listeners.clear()
    }

    /**
     * Events go through the current handler one at a time, in argument order; no events does
     * nothing.
     */
    fun post(vararg events: Event) {
        if (events.isEmpty()) return
        if (events.size == 1) handler.invoke(events[0])
        else {
            events.forEach {
                handler.invoke(it)
            }
        }
    }
}
