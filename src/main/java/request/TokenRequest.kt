/*
 * JSON request body for a token, with Gson keys game_id, device_id and a nullable user_id.
 */
package request

import com.google.gson.annotations.SerializedName

data class TokenRequest(
    @SerializedName("game_id") val gameId: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("user_id") val userId: String?
)
