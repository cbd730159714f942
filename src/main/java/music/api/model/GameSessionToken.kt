/*
 * Holds a session token response; Gson builds it with the no-arg constructor and then sets each
 * field, so keys absent from the JSON stay null.
 */
package music.api.model

import com.google.gson.annotations.SerializedName

class GameSessionToken {
    @SerializedName("refresh_token")
    var refreshToken: String? = null
    @SerializedName("game")
    private var game: String? = null
    @SerializedName("media")
    var media: String? = null
    @SerializedName("product_code")
    private var productCode: String? = null
    @SerializedName("token")
    var token: String? = null
    @SerializedName("game_id")
    private var gameId: String? = null

}
