package app.events

/**
 * An event that is sent to the listeners.
 * @property name name of the event.
 * @property params parameters of the event.
 */
interface Event {
    val name: String
    /**
     * FlutterBridge sends this map to Dart unchanged under "parameters".
     */
    val params: Map<String, Any>
}
