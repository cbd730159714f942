package app.main.data.api

import app.user.UserProfileRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import features.data.model.GameConfig
import features.data.model.GameScorePayload
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The games' server API: which games there are and which of them each game shows as "other games". */
interface GameApi {
    @GET("games")
    suspend fun getGameConfig(): GameConfig

    /** A won game's score. */
    @POST("games/{gameId}/scores")
    suspend fun submitScore(@Path("gameId") gameId: String, @Body score: GameScorePayload)
}

/** The app's Retrofit (song API base URL) and the user's profile, for the other version's screens, which Hilt does not inject. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ApiEntryPoint {
    fun retrofit(): Retrofit
    fun userProfile(): UserProfileRepository
}
