/*
 * Drives the Cocos2d-x engine through the CocosGame contract. loadGame and restart queue
 * callbacks, mark a load in flight and wake the engine on the UI thread, and onGameLoadDone
 * settles the load and fires each queued callback once. The flags isActive, isLoaded and isLoading
 * gate every call, and a main-looper handler holds reset's deferred pause.
 */
package com.welvolia.mep.gamesdk

import android.os.Handler
import android.os.Looper
import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.CocosV2

internal class CocosGameV2(private val activity: GameActivity, private val jsBridge: JavascriptV2Bridge) :
    CocosGame {
    private var gameId: String? = null
    private var isActive = false
    private var isLoaded = false
    private var isLoading = false
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Callbacks waiting on the load in flight; two loadGame calls during one load both get the
     * same onGameLoadDone error, after which the list is emptied.
     */
    private var gameLoadingCallbacks = mutableListOf<(Throwable?) -> Unit>()

    override fun isRunning(): Boolean {
        return isActive && (isLoaded || isLoading)
    }

    override fun loadGame(gameId: String, gamePath: String, callback: ((Throwable?) -> Unit)?) {
        "loadGame() called with: gameId = $gameId, gamePath = $gamePath, callback = $callback, isLoading = $isLoading, isLoaded = $isLoaded".d()
        isActive = true
        // Drops reset's pending 1000 ms pause so it cannot hide or pause a game that is being
        // loaded again.
        handler.removeCallbacksAndMessages(null)
        if (isLoaded && this.gameId == gameId) {
            callback?.invoke(null)
            return
        }

        if (callback != null) {
            gameLoadingCallbacks.add(callback)
        }

        // A load is already running, so the callback just queued will be answered by that load's
        // onGameLoadDone.
        if (isLoading) {
            return
        }

        isLoading = true
        isLoaded = false
        this.gameId = gameId
        activity.runOnUiThread {
            activity.isV2 = true
            // Runs the script's __restartVM() hook, then resumes the engine and gives it window
            // focus.
            jsBridge.executeJs("__restartVM();")
            CocosV2.getInstance().onResume(activity)
            CocosV2.getInstance().onWindowFocusChanged(true)
        }
    }

    override fun onGameLoadDone(error: Throwable?) {
        "onGameLoadDone() called $isActive".d()
        if (!isActive) return
        // A failed load leaves isLoaded false, so the next loadGame for the same id starts over
        // instead of answering at once.
        isLoaded = error == null
        isLoading = false
        gameLoadingCallbacks.forEach { it(error) }
        gameLoadingCallbacks.clear()
    }

    override fun pause() {
        "pause() called $isActive".d()
        if (!isActive) return
        CocosV2.getInstance().onPause(activity)
    }

    override fun release() {
        isActive = false
        isLoaded = false
        isLoading = false
        gameLoadingCallbacks.clear()
        activity.runOnUiThread {
            activity.isV2 = false
            Cocos2dxHelper.clearGlThreadQueue()
            CocosV2.getInstance().onPause(activity)
        }
    }

    override fun reset() {
        if (!isActive) return
        // Queued callbacks are dropped without being invoked, and the GL queue is cleared now,
        // while the view hide and engine pause wait one second.
        gameLoadingCallbacks.clear()
        Cocos2dxHelper.clearGlThreadQueue()
        isLoaded = false
        isLoading = false
        handler.postDelayed({
            activity.isV2 = false
            CocosV2.getInstance().onPause(activity)
        }, 1000)
    }

    override fun restart(callback: ((Throwable?) -> Unit)?) {
        "restart() called with: callback = $callback".d()
        isActive = true
        handler.removeCallbacksAndMessages(null)

        if (isLoaded && gameId == gameId) {
            callback?.invoke(null)
            return
        }

        if (callback != null) {
            gameLoadingCallbacks.add(callback)
        }

        if (isLoading) {
            return
        }

        isLoading = true
        isLoaded = false
        activity.runOnUiThread {
            activity.isV2 = true
            // Restart keeps the current gameId and signals the running script with an
            // onRestartGame event instead of restarting the VM.
            jsBridge.dispatchEventJS("onRestartGame", "{}")
            CocosV2.getInstance().onResume(activity)
            CocosV2.getInstance().onWindowFocusChanged(true)
        }
    }

    override fun resume() {
        "resume() called ${isActive}".d()
        if (!isActive) return
        CocosV2.getInstance().onResume(activity)
    }
}
