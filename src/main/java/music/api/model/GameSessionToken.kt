package music.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Mutable vars with no constructor arguments. Only the token, refresh token and media are readable
 * outside.
 */
class GameSessionToken {
    @c_2("refresh_token")
    var refreshToken: String? = null
    @c_2("game")
    private var game: String? = null
    @c_2("media")
    var media: String? = null
    @c_2("product_code")
    private var productCode: String? = null
    @c_2("token")
    var token: String? = null
    @c_2("game_id")
    private var gameId: String? = null

}
