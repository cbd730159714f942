package api

import music.api.model.SongListResponse
import music.api.model.SongResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The song API (Retrofit); its base URL is the setting read by AppModule. */
interface SongApi {
    /** [ids]: song ids joined by commas. */
    @GET("songs")
    suspend fun getSongs(@Query("ids") ids: String): SongListResponse

    /** The game's song list from the song [id] on. */
    @GET("songs/{id}/list")
    suspend fun fetchSongList(@Path("id") id: String, @Query("game_id") gameId: String): SongListResponse

    @GET("songs/{id}")
    suspend fun fetchSong(@Path("id") id: String): SongResponse
}
