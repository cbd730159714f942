package app.main.data.repository

import app.main.data.api.GameApi
import features.data.model.GameInfo
import network.result.ApiResult

interface GameRepo {
    /** The games that game [id] lists as its other games, in that order. */
    suspend fun getOtherGames(id: String): ApiResult<List<GameInfo>>
}

class GameRepoImpl(private val api: GameApi) : GameRepo {
    override suspend fun getOtherGames(id: String): ApiResult<List<GameInfo>> {
        val config = api.getGameConfig()
        val games = config.gameInfos.orEmpty()
        return ApiResult.Success(config.otherGames.orEmpty().filter { it != id }.mapNotNull { other -> games.find { it.gameId == other } })
    }
}
