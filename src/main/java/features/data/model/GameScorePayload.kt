/*
 * Request body pairing a song id with its score.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

/**
 * Both fields are Strings, so the score goes out as text.
 */
data class GameScorePayload(
    @SerializedName("songId") val songId: String?,
    @SerializedName("score") val score: String?,
)
