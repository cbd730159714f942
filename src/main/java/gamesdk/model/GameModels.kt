package gamesdk.model

import java.io.Closeable

/** A game's result, as its page sends it. */
data class GameResult(val percent: Int, val stars: Int, val details: String?, val score: Int)

/** A request a game made for a resource. */
interface GameRequest

/** A resource opened for a game; the screen closes what is left open. */
interface GameResource : Closeable {
    val isClosed: Boolean
}
