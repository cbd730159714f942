package game.sdk.api

import gamesdk.model.GameResult

/** What the web game's page shows, as its messages tell. */
sealed class GameState {
    object TapToPlayScreen : GameState()
    object ContinueScreen : GameState()
    class ResultScreen(@JvmField val result: GameResult) : GameState()
    class Failed(@JvmField val error: Throwable) : GameState()
}
