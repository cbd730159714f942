package base

/** The Hilt application base that Hilt generates for GosApp. */
typealias BaseApplication = com.welvolia.gameofsongs.Hilt_GosApp
