/*
 * Holds one game's settings as Gson reads them from JSON; every property is nullable, so a key
 * missing from the payload leaves that property null.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

data class ConfigInfo(
    @SerializedName("gameId") val gameId: String?,
    @SerializedName("isUseSuperpowered") val isUseSuperpowered: Boolean?,
    @SerializedName("isEndlessMode") val isEndlessMode: Boolean?,
    @SerializedName("loop") val loop: Int?,
    @SerializedName("isAutoPlay") val isAutoPlay: Boolean?,
    @SerializedName("isDebug") val isDebug: Boolean?,
    @SerializedName("isEnablePvP") val isEnablePvP: Boolean?,
)
