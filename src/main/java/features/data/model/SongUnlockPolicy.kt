/*
 * Gson model of a song's unlock rule, with its type and value as nullable strings.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

data class SongUnlockPolicy(
    @SerializedName("unlockType")
    val unlockType: String?,
    @SerializedName("unlockValue")
    val unlockValue: String?
)
