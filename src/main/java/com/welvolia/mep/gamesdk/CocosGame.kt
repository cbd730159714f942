/*
 * Lifecycle contract for an embedded game engine: load, report load completion, pause, resume,
 * restart, reset and release.
 */
package com.welvolia.mep.gamesdk

interface CocosGame {
    fun isRunning(): Boolean
    fun loadGame(gameId: String, gamePath: String,callback: ((Throwable?) -> Unit)? = null)

    fun onGameLoadDone(error: Throwable? = null)

    fun pause()

    fun release()

    fun reset()

    fun restart(callback: ((Throwable?) -> Unit)? = null)

    fun resume()
}
