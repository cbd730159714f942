/*
 * A closed set of events from a game to its screen; those with data carry the result, the request
 * and opened resource, or the error.
 */
package gamesdk

import gamesdk.model.GameRequest
import gamesdk.model.GameResource
import gamesdk.model.GameResult

/** What a game tells its screen. */
sealed class GameEvent {
    object Started : GameEvent()
    object WaitingForTap : GameEvent()
    data class Finished(val result: GameResult) : GameEvent()
    data class ResourceOpened(val request: GameRequest, val resource: GameResource) : GameEvent()
    data class Error(val throwable: Throwable) : GameEvent()
}
