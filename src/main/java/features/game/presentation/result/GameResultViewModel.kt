/*
 * Keeps the state of a game result screen in LiveData holders and runs coroutines on
 * viewModelScope. Most holders are wrapped in lazy and built on first access, while the
 * leaderboard and other-games holders are private and built eagerly. launch names each coroutine.
 * execute also merges in an optional context and wraps block in runCatching, so handler gets a
 * Result instead of a thrown exception.
 */
package features.game.presentation.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.presentation.features.common.list.ListItem
import app.presentation.features.common.list.LoadState
import app.presentation.features.data.GamesRepository
import app.presentation.features.data.UserRepository
import app.presentation.features.result.items.ResultItem

import base.BaseViewModel

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GameResultViewModel : BaseViewModel() {
    @JvmField
    val gamesRepository = GamesRepository
    @JvmField
    val userRepository = UserRepository

    /**
     * Each lazy field holds a Lazy, so callers read .value to get the LiveData, which is created
     * once on that first read.
     */
    @JvmField
    val headerItem = lazy { MutableLiveData<ResultItem.Section>() }
    @JvmField
    val scoreItem = lazy { MutableLiveData<ResultItem.Score>() }
    @JvmField
    val playAgainItem = lazy { MutableLiveData<ResultItem.PlayAgain>() }
    @JvmField
    val otherGamesLoading = lazy { MutableLiveData<Boolean>() }
    @JvmField
    val otherGamesFailure = lazy { MutableLiveData<Throwable>() }
    /**
     * Holds the load state of the other games: loading first, then loaded or error.
     */
    @JvmField
    val loadState = lazy { MutableLiveData<LoadState>() }
    /**
     * The getters below return this MutableLiveData itself, so callers can set values on it as
     * well as observe it.
     */
    private val leaderBoardItem = MutableLiveData<List<ResultItem.LeaderboardRow>>()
    private val otherGames = MutableLiveData<List<ListItem>>()

    fun getLeaderBoardItem() = leaderBoardItem

    fun getOtherGames() = otherGames

    fun launch(name: String, block: suspend (CoroutineScope) -> Unit): Job =
        viewModelScope.launch(CoroutineName(name)) { block(this) }

    /** Runs [block] and hands its result or failure to [handler]. */
    fun <T> execute(name: String, block: suspend (CoroutineScope) -> T, handler: (Result<T>) -> Unit, context: CoroutineContext?): Job =
        viewModelScope.launch(CoroutineName(name) + (context ?: EmptyCoroutineContext)) { handler(runCatching { block(this) }) }

    /**
     * Passes the count straight to userRepository.addCoins and returns whatever that call returns.
     */
    fun loadCoins(coins: Int) = userRepository.addCoins(coins)
}
