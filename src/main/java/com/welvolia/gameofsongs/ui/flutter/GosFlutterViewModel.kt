/*
 * Holds the Flutter game screen's state as a single StateFlow, and every change goes through the
 * compare-and-set loop in updateState. downloadGame first records the game id, URL and song-list
 * flag, then sets appState to success or fail. retryDownload reuses those stored values, so it
 * depends on an earlier downloadGame. Song checks and preloading go to SongManager and never touch
 * the state. reset returns appState to DefaultState.
 */
package com.welvolia.gameofsongs.ui.flutter

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flutter.GosFlutterState
import app.flutter.NavigationEvent
import app.gameflow.GameLoadingServiceAdapter
import app.song2.SongManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger

@HiltViewModel
class GosFlutterViewModel @Inject constructor(
    private val gameLoadingServiceAdapterProvider: Provider<GameLoadingServiceAdapter>,
    private val songManagerProvider: Provider<SongManager>
) : ViewModel() {
    /**
     * Lazy access means neither dependency is created until first used.
     */
    private val gameLoadingServiceAdapter by lazy { gameLoadingServiceAdapterProvider.get() }
    private val songManager by lazy { songManagerProvider.get() }

    private val uiStateFlow = MutableStateFlow(GosFlutterState())
    val uiState: StateFlow<GosFlutterState> = uiStateFlow

    fun downloadGame(gameId: String, gameUrl: String, isNoSongList: Boolean) =
        viewModelScope.launch {
            try {
                // Stored before the download starts so retryDownload can repeat it even after a
                // failure.
                updateState { state ->
                    state.copy(
                        isNoSongList = isNoSongList,
                        gameId = gameId,
                        gameUrl = gameUrl
                    )
                }
                gameLoadingServiceAdapter.downloadGame(gameId, gameUrl)
                updateState { state ->
                    state.copy(
                        appState = NavigationEvent.DownloadGameSuccess
                    )
                }
            } catch (exception: Exception) {
                // Any exception from the adapter becomes DownloadGameFail, and the stored id and
                // URL stay for a retry.
                updateState { it.copy(appState = NavigationEvent.DownloadGameFail) }
            }
        }

    /**
     * Checks every id without stopping early. For example, with "a" cached and "b" not, the
     * results are [true, false], which gives false. An empty list makes reduce throw
     * UnsupportedOperationException.
     */
    fun areSongsAvailable(songIds: List<String>): Boolean {
        val resultList = songIds.map {
            songManager.isSongCached(it)
        }
        return resultList.reduce { accumulator, value ->
            accumulator && value
        }
    }

    fun finishSplash() {
        updateState { it.copy(appState = NavigationEvent.SplashMiniAppFinish) }
    }

    fun onPreLoadSongRequested(songIds: List<String>, gameSlug: String?) {
        viewModelScope.launch {
            try {
                // With a slug, preLoadAll gets the slug, true and the ids. Without one, only
                // preLoad(ids) runs. Failures are logged, not reflected in state.
                gameSlug?.let {
                    Logger.instance.info("Game id is not null")
                    songManager.preLoadAll(
                        gameSlug,
                        true,
                        songIds
                    )
                } ?: kotlin.run {
                    Logger.instance.warn("Game id is null")
                    songManager.preLoad(
                        songIds
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                Logger.instance.error(ex)
            }
        }
    }

    fun updateSubscriptionInfo(subscriptionInfo: Map<String, Any?>) {
        updateState {
            it.copy(
                isVipUser = subscriptionInfo["isPurchased"] as? Boolean ?: false,
                subscriptionInfo = subscriptionInfo
            )
        }
    }

    fun retryDownload() {
        uiStateFlow.value.let {
            // Throws NullPointerException when gameId or gameUrl is still null.
            downloadGame(it.gameId!!, it.gameUrl!!, it.isNoSongList)
        }
    }

    fun reset() {
        updateState { it.copy(appState = NavigationEvent.DefaultState) }
    }

    fun setGameData(gameDataBundle: Bundle) {
        updateState { it.copy(gameDataBundle = gameDataBundle) }
    }

    /**
     * Retries until no concurrent update lands between the read and the set, so action may run
     * more than once and must not have side effects.
     */
    private fun updateState(action: (GosFlutterState) -> GosFlutterState) {
        while (true) {
            val currentState = uiStateFlow.value
            val newState = action(currentState)
            if (uiStateFlow.compareAndSet(currentState, newState)) {
                break
            }
        }
    }
}
