package app.main.data.api

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import features.data.model.GameConfig
import retrofit2.Retrofit
import retrofit2.http.GET

/** The games' server API: which games there are and which of them each game shows as "other games". */
interface GameApi {
    @GET("games")
    suspend fun getGameConfig(): GameConfig
}

/** The app's Retrofit (song API base URL), for the other version's screens, which Hilt does not inject. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ApiEntryPoint {
    fun retrofit(): Retrofit
}
