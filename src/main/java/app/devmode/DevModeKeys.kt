package app.devmode

/** The keys that the home UI's dev mode switches on. */
object DevModeKeys {
    fun firstKey(): String = "debug_tree"

    fun secondKey(): String = "debug_logs"
}
