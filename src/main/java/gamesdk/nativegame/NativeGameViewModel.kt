package gamesdk.nativegame

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import game.sdk.api.GameState
import gamesdk.GameEvent
import gamesdk.GameSdk

/**
 * Stand-in for the native game SDK's game (not in this build): there is no native game to run, so it
 * plays nothing and sends no event; it keeps whether a screen runs it.
 */
class NativeGameViewModel : ViewModel(), GameSdk {
    private val state = MutableLiveData<GameState>()
    private val gameEvents = MutableLiveData<GameEvent>()
    private var running = false

    fun setRunning(running: Boolean) {
        this.running = running
    }

    override fun release() {}
    override fun reloadGame() {}
    override fun awaitNextTouch(callback: () -> Unit) {}
    override fun showContinueScreen() {}
    override fun showTimeoutScreen() {}
    override fun showTapToPlayScreen() {}
    override fun setBlurEnabled(enable: Boolean) {}
    override fun getGameState(): LiveData<GameState> = state
    override fun setSongDownloadData(data: Map<String, Any>) {}
    override fun loadGame(gameId: String, sourceId: Int, songId: String) {}
    override fun onAdsRewardFailed() {}
    override fun getEvents(): LiveData<GameEvent> = gameEvents
    override fun setOnLoadedListener(listener: () -> Unit) {}
    override fun start() {}
}
