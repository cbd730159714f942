package app.devmode

import timber.log.Timber

/** While its key is enabled, a Timber debug tree writes every log. */
class DebugTreeSettings : DevModeSettings.Setting {
    private val tree = Timber.DebugTree()

    override val key: String = DevModeKeys.debugTreeKey()

    override fun onEnabledChanged(enabled: Boolean) {
        val planted = tree in Timber.forest()
        if (enabled && !planted) Timber.plant(tree) else if (!enabled && planted) Timber.uproot(tree)
    }
}
