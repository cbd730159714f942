package config.flags

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

enum class FeatureFlag(val key: String) {
    VipFreeRevise("vip_free_revise")
}

/**
 * Feature flags from Firebase Remote Config; a flag it does not hold is off.
 */
object FeatureFlags {
    fun isEnabled(flag: FeatureFlag) = FirebaseRemoteConfig.getInstance().getBoolean(flag.key)
}
