package game.sdk.api.message

import gamesdk.model.GameResult
import org.json.JSONObject

/** A message of the game page: {"type", "data"}, data being the result object or an error's text. */
data class GameMessage(@JvmField val type: String, @JvmField val result: GameResult?, @JvmField val errorMessage: String?) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject) = GameMessage(
            json.getString("type"),
            json.optJSONObject("data")?.let { GameResult(it.optInt("percent"), it.optInt("stars"), it.optString("details"), it.optInt("score")) },
            json.opt("data") as? String,
        )
    }
}
