package appstate

/** Keeps the current activity: the one AdCoordinator starts the own video ad from. */
typealias ActivityHolder = app.ads2.AdCoordinator
