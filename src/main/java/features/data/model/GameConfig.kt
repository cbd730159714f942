/*
 * Top-level catalogue record that Gson fills with string lists plus nested GameInfo and ConfigInfo
 * entries.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

/**
 * The configs property is read from the singular JSON key config.
 */
data class GameConfig(
    @SerializedName("featuredGames") val featuredGames: List<String>?,
    @SerializedName("gameInfos") val gameInfos: List<GameInfo>?,
    @SerializedName("otherGames") val otherGames: List<String>?,
    @SerializedName("topGames") val topGames: List<String>?,
    @SerializedName("config") val configs: List<ConfigInfo>?,
    )
