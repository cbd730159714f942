/*
 * Runs the same load, restart and lifecycle state machine as the Cocos2d-x version, but drives the
 * CocosV3 engine and the activity's isV3 flag. Queued callbacks wait for onGameLoadDone, and the
 * main-looper handler carries the deferred work of reset and release. Unlike V2, the first load
 * neither restarts the VM nor resumes the engine, and loadCount tracks this on the UI thread.
 */
package com.welvolia.mep.gamesdk

import android.os.Handler
import android.os.Looper
import com.cocos.lib.CocosV3

internal class CocosGameV3(private val activity: GameActivity, private val jsBridge: JavascriptV3Bridge) :
    CocosGame {
    private var gameId: String? = null
    private var isActive = false
    private var isLoaded = false
    private var isLoading = false
    /**
     * Number of loads started so far, counted on the UI thread; 0 means the engine has not yet
     * been through a load.
     */
    private var loadCount = 0
    private val handler = Handler(Looper.getMainLooper())

    private var gameLoadingCallbacks = mutableListOf<(Throwable?) -> Unit>()

    override fun isRunning(): Boolean {
        return isActive && (isLoaded || isLoading)
    }

    override fun loadGame(gameId: String, gamePath: String, callback: ((Throwable?) -> Unit)?) {
        "loadGame() called with: gameId = $gameId, gamePath = $gamePath, callback = $callback, isLoading = $isLoading, isLoaded = $isLoaded".d()
        isActive = true
        handler.removeCallbacksAndMessages(null)
        if (isLoaded && this.gameId == gameId) {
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
        this.gameId = gameId
        activity.runOnUiThread {
            activity.isV3 = true
            // Only from the second load on: the first call (loadCount 0) just sets the flag, while
            // the second (loadCount 1) restarts the VM and resumes the engine.
            if (loadCount > 0) {
                jsBridge.executeJs("__restartVM();")
                CocosV3.getInstance().onResume()
            }
            loadCount++
        }
    }

    override fun onGameLoadDone(error: Throwable?) {
        if (!isActive) return
        isLoaded = error == null
        isLoading = false
        gameLoadingCallbacks.forEach { it(error) }
        gameLoadingCallbacks.clear()
    }

    override fun pause() {
        if (!isActive) return
        CocosV3.getInstance().onPause()
    }

    override fun release() {
        isActive = false
        isLoaded = false
        isLoading = false
        gameLoadingCallbacks.clear()
        // Posted through the handler, so a loadGame or restart arriving before it runs removes it,
        // and the engine is then neither hidden nor paused.
        handler.post {
            activity.isV3 = false
            CocosV3.getInstance().onPause()
        }
    }

    override fun reset() {
        if (!isActive) return
        gameLoadingCallbacks.clear()
        isLoaded = false
        isLoading = false
        // Unlike V2, nothing is cleared from the GL queue; only the flag change and the pause wait
        // the one second.
        handler.postDelayed({
            activity.isV3 = false
            CocosV3.getInstance().onPause()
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
            activity.isV3 = true
            jsBridge.dispatchEventJS("onRestartGame", "{}")
            CocosV3.getInstance().onResume()
        }
    }

    override fun resume() {
        if (!isActive) return
        CocosV3.getInstance().onResume()
    }
}
