package features.play.presentation.game

/** What the play screen shows over the game. */
enum class GameState { LOADING, CONTENT, GAME_OVER, DIALOG }

/** How a rewarded ad went. */
sealed class AdEvent {
    object Closed : AdEvent()
    object Rewarded : AdEvent()
    object LoadError : AdEvent()
    class Message(val message: String?) : AdEvent()
}
