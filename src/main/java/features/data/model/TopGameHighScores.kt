/*
 * Gson model for a top high-scores response, mapping the JSON keys cloudfront, data, message and
 * status to nullable fields.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

data class TopGameHighScores(
        @SerializedName("cloudfront")
        val cloudFront: String?,
        @SerializedName("data")
        val highScores: List<GameHighScore>?,
        @SerializedName("message")
        val message: String?,
        @SerializedName("status")
        val status: Int?
)
