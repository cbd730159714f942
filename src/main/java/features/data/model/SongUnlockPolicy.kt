package features.data.model

import com.google.gson.annotations.SerializedName as b

/**
 * Both unlockType and unlockValue are nullable strings, and neither is parsed here.
 */
data class SongUnlockPolicy(
    @b("unlockType")
    val unlockType: String?,
    @b("unlockValue")
    val unlockValue: String?
)
