/*
 * One leaderboard row as Gson deserializes it, with rank and score read as nullable Int values.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

/**
 * The score is an Int here, while GameScorePayload carries its score as a String.
 */
data class GameHighScore(
    @SerializedName("gameId") val gameId: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("rank") val rank: Int?,
    @SerializedName("score") val score: Int?,
    @SerializedName("songId") val songId: String?,
    @SerializedName("songName") val songName: String?
)
