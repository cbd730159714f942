package api

import music.api.model.GameSessionToken
import request.RefreshRequest
import request.TokenRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Game-session tokens (Retrofit), on the song API's base URL. */
interface TokenApi {
    @POST("tokens")
    fun getToken(@Body request: TokenRequest): Call<GameSessionToken>

    @POST("tokens/refresh")
    fun refreshToken(@Body request: RefreshRequest): Call<GameSessionToken>
}
