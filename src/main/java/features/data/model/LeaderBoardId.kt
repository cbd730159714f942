/*
 * Gson record mapping a game id to one leaderboard id.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

/**
 * The property leaderBoardId is read from the JSON key leaderboardId.
 */
data class LeaderBoardId(
    @SerializedName("gameId") val gameId: String?,
    @SerializedName("leaderboardId") val leaderBoardId: String?,
)
