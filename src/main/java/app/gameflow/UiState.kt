/*
 * Holds one immutable snapshot of the screen and game session. The defaults describe a fresh
 * start: no screen or game, six revives, and a disabled pause button with zero margins.
 */
package app.gameflow

import com.welvolia.gameofsongs.domain.network.response.GameConfig
import com.welvolia.gameofsongs.ui.loading.SongInfoModel
import com.welvolia.mep.gamesdk.model.GameData

/**
 * New states come from copy(), so any field not named keeps its value, and timestamps stay 0 and
 * loadGameError null until set.
 */
data class UiState(

	val viewState: Screen? = null,

	val gameData: GameData? = null,
	val gameId: String? = null,
	val gameUrl: String? = null,
	val gameConfig: GameConfig? = null,
	val isV3: Boolean = false,
	val isNoSongList: Boolean = false,
	val reviveCount: Int = 6,
	val isVipUser: Boolean = false,
	val pauseButtonUiState: PauseButtonUiState = PauseButtonUiState(
		isEnable = false,
		marginTop = 0,
		marginRight = 0
	),
	val songInfo: SongInfoModel? = null,
	val gameName: String? = null,
	val gameVersion: String? = null,
	val gameIconUrl: String? = null,
	val subscriptionInfo: Map<String, Any> = emptyMap(),
	val gameResultJson: String? = null,

	val isManualContent: Boolean = false,
	val startGameTime: Long = 0,
	val startSongSessionTime: Long = 0,
	val closeFsAdsTime: Long = 0,
	val closeRwAdsTime: Long = 0,
	val isInGameSession: Boolean = false,
	val isQuitSongSession: Boolean = false,
	val loadGameError: Throwable? = null,

)
