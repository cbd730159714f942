package bridge.event

/** An event sent to a game page: its name and data (none for plain signals). */
class BridgeEvent(val name: String, val data: Map<String, Any?>?)
