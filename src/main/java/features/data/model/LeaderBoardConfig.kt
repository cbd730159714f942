/*
 * Gson record tying a game and its access key to leaderboard entries.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

/**
 * The list property is read from the JSON key leaderboardIds.
 */
data class LeaderBoardConfig(
    @SerializedName("gameAccessKey") val gameAccessKey: String?,
    @SerializedName("gameId") val gameId: String?,
    @SerializedName("leaderboardIds") val leaderBoardIds: List<LeaderBoardId>?,
)
