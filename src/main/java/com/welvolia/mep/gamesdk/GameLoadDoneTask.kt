/*
 * Reports a finished game load: sends the event, hands the error to the show callback and the
 * game, then clears the callback and reporter.
 */
package com.welvolia.mep.gamesdk

class GameLoadDoneTask(
    private val eventName: String,
    private val data: String,
    private val error: Throwable?,
) : () -> Unit {

  override fun invoke() {
    CocosGameManager.dispatchGameEvent(eventName, data)
    CocosGameManager.showGameCallback?.invoke(error)
    CocosGameManager.showGameCallback = null
    CocosGameManager.game?.onGameLoadDone(error)
    CocosGameManager.errorReporter = null
  }
}
