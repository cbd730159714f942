package app.runtime

import android.content.res.Configuration

object ConfigurationKeys {
    /** The night-mode bits of [config]: resources that resolve per configuration differ by them. */
    fun configurationKey(config: Configuration): Int = config.uiMode and Configuration.UI_MODE_NIGHT_MASK
}
