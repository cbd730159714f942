package app.devmode

/** The keys that the home UI's dev mode switches on. */
object DevModeKeys {
    fun debugTreeKey(): String = "debug_tree"

    fun debugLogsKey(): String = "debug_logs"
}
