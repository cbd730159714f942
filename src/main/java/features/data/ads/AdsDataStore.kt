package features.data.ads

import android.content.Context

/**
 * The ads' state kept on the device: the VIP free revive, and the interstitial's call count, loaded flag and last show
 * time.
 */
class AdsDataStore(context: Context) {
    private val prefs = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE)

    fun isVipFree() = prefs.getBoolean(KEY_VIP_FREE, false)

    fun resetFreeRevive(free: Boolean) = prefs.edit().putBoolean(KEY_VIP_FREE, free).apply()

    fun retryCount() = prefs.getInt(KEY_RETRY, 0)

    fun setRetryCount(count: Int) = prefs.edit().putInt(KEY_RETRY, count).apply()

    fun isLoaded() = prefs.getBoolean(KEY_LOADED, false)

    fun setLoaded(loaded: Boolean) = prefs.edit().putBoolean(KEY_LOADED, loaded).apply()

    fun lastShownTime() = prefs.getLong(KEY_LAST_RESULT, 0L)

    fun setLastShownTime(time: Long) = prefs.edit().putLong(KEY_LAST_RESULT, time).apply()

    private companion object {
        const val KEY_VIP_FREE = "vip_free_revive"
        const val KEY_RETRY = "interstitial_retry"
        const val KEY_LOADED = "interstitial_loaded"
        const val KEY_LAST_RESULT = "interstitial_last_result"
    }
}
