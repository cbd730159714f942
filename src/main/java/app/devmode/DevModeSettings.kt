package app.devmode

/**
 * Dev-mode switches by key. A registered setting is told its state at once and on every change.
 */
object DevModeSettings {
    interface Setting {
        val key: String

        fun onEnabledChanged(enabled: Boolean)
    }

    private val settings = mutableListOf<Setting>()
    private val enabledKeys = mutableSetOf<String>()

    fun register(setting: Setting) {
        settings += setting
        setting.onEnabledChanged(isEnabled(setting.key))
    }

    fun isEnabled(key: String): Boolean = key in enabledKeys

    fun setEnabled(key: String, enabled: Boolean) {
        if (enabled) enabledKeys += key else enabledKeys -= key
        settings.filter { it.key == key }.forEach { it.onEnabledChanged(enabled) }
    }
}
