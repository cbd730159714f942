package app.ads2

/** The base Hilt generates for VideoAdFragment (it injects the fragment's fields). */
typealias BaseVideoAdFragment = Hilt_VideoAdFragment
