package core

/** Base of the bridges between the host and an embedded runtime. */
open class BridgeBase
