/*
 * Fetches one page of a game's leaderboard. LeaderBoardRepositoryImpl passes the game, board,
 * offset and limit straight to the Retrofit LeaderBoardApi and wraps the rows that Gson parsed in
 * ApiResult.Success. Every row field is nullable, so a row that lacks a field parses with null
 * there.
 */
package app.common.data.leaderboard

import com.google.gson.annotations.SerializedName
import network.result.ApiResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** One row of a game's leaderboard as the server gives it. */
data class LeaderBoardEntry(
    @SerializedName("rank") val rank: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("avatarUrl") val avatarUrl: String?,
    @SerializedName("score") val score: String?,
    @SerializedName("userId") val userId: String?,
)

interface LeaderBoardApi {
    /**
     * gameId and boardId fill the path, and offset and limit are sent as query parameters.
     */
    @GET("leaderboards/{gameId}/{boardId}")
    suspend fun getLeaderBoard(
        @Path("gameId") gameId: String,
        @Path("boardId") boardId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): List<LeaderBoardEntry>
}

interface LeaderBoardRepository {
    /** Up to [limit] rows of the board from row [offset] on. */
    suspend fun getLeaderBoard(gameId: String, boardId: String, offset: Int, limit: Int): ApiResult<List<LeaderBoardEntry>>
}

class LeaderBoardRepositoryImpl(private val api: LeaderBoardApi) : LeaderBoardRepository {
    /**
     * Only ever returns Success. An exception thrown by the Retrofit call, such as an HTTP error,
     * propagates to the caller instead of becoming an error result.
     */
    override suspend fun getLeaderBoard(gameId: String, boardId: String, offset: Int, limit: Int) =
        ApiResult.Success(api.getLeaderBoard(gameId, boardId, offset, limit))
}
