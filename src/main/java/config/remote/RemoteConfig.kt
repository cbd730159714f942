package config.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

enum class RemoteConfigKey(val key: String, val defaultValue: Long) {
    InterstitialInterval("interstitial_interval", 60),
    RewardedVideoTimeout("rewarded_video_timeout", 30)
}

/**
 * Values from Firebase Remote Config, or the key's default where it holds none.
 */
object RemoteConfig {
    fun get(key: RemoteConfigKey): Long = FirebaseRemoteConfig.getInstance().getValue(key.key).let {
        if (it.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) key.defaultValue else it.asLong()
    }
}
