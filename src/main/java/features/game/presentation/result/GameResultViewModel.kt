package features.game.presentation.result

import android.content.Context
import androidx.lifecycle.MutableLiveData

import com.innovation.gameofsongs.R

import app.main.data.api.LeaderBoardApi
import app.main.data.repository.GameRepo
import app.main.data.repository.LeaderBoardRepo
import app.main.data.repository.SongRepo
import app.main.ui.common.songs.SongItem
import app.main.ui.common.songs.SongItemMapper
import app.main.ui.common.state.ViewState
import app.main.ui.game.list.LoadState
import app.main.ui.result.items.ResultItem
import app.main.ui.result.items.ResultItemMapper
import app.profile.UserProfile
import app.shared.subscription.SubscriptionRepo

import base.BaseViewModel

import network.helper.ApiHelper
import network.result.ApiResult

import remote.repository.ConfigsRepository
import remote.repository.LeaderBoardRepository

class GameResultViewModel(
    context: Context,
    private val userProfile: UserProfile,
    private val gameRepo: GameRepo,
    private val songRepo: SongRepo,
    private val leaderBoardRepo: LeaderBoardRepo,
    private val resultItemMapper: ResultItemMapper,
    private val songItemMapper: SongItemMapper,
    private val subscriptionRepo: SubscriptionRepo,
    private val leaderBoardApi: LeaderBoardApi,
    private val configsRepository: ConfigsRepository,
    private val leaderBoardRepository: LeaderBoardRepository,
    private val apiHelper: ApiHelper
) : BaseViewModel() {

    /**
     * Each LiveData here is created only on the first read of its lazy value.
     */
    private val gamesLiveData = lazy { MutableLiveData<Any>() }

    /**
     * The title text is resolved from the constructor context on first access, not when the view
     * model is built.
     */
    private val gameLabelLiveData = lazy {
        ResultItem.SectionTitle(
            context.getString(R.string.games_play_other_game),
            ResultItem.SectionTitle.Type.Games
        )
    }

    private val songsLabelLiveData = lazy {
        ResultItem.SectionTitle(
            context.getString(R.string.games_play_other_song),
            ResultItem.SectionTitle.Type.Songs
        )
    }

    private val songItemsLiveData = lazy { MutableLiveData<List<ResultItem.Song>>() }

    private val otherGamesLiveData = lazy { MutableLiveData<ViewState>() }
    /**
     * Holds the load state of loadOtherSongs: loading first, then loaded or error.
     */
    private val gameLoadingState = lazy { MutableLiveData<LoadState>() }

    private val otherSongItems = lazy {
        MutableLiveData<ResultItem.Summary>()
    }
    private val songsLiveData = lazy { MutableLiveData<Any>() }

    fun getOtherGamesState(): MutableLiveData<ViewState> {
        return otherGamesLiveData.value
    }

    fun getOtherSongsState() = otherSongItems.value

    private val installAppLiveData = lazy { MutableLiveData<Unit>() }

    private val shareResultLiveData = lazy { MutableLiveData<Any>() }

    fun loadOtherSongs(originSongId: String) {
        val name = "loadOtherSongs_$originSongId"
        // Favorites and purchases are fetched before the other songs so the mapper can mark each
        // item with them; only the getOtherSongs result decides between success and error.
        launchRequest(
            name,
            execute = {
                gameLoadingState.value.value = LoadState.LOADING
                val favoriteSongs = songRepo.getFavoriteSongs()
                val purchasedSongs = songRepo.getPurchasedSongs()
                val result = songRepo.getOtherSongs(originSongId)
                when (result) {
                    is ApiResult.Error -> ApiResult.Error(result.code, result.message, result.cause)
                    is ApiResult.Success -> ApiResult.Success(
                        songItemMapper.map(
                            result.data,
                            favoriteSongs,
                            purchasedSongs,
                            ""
                        )
                    )
                }
            },
            mapper = {
                val finalResult = it.map { song: SongItem ->
                    ResultItem.Song(song)
                }
                songItemsLiveData.value.value = finalResult
                gameLoadingState.value.value = LoadState.LOADED
            },
            error = { _, _ ->
                gameLoadingState.value.value = LoadState.ERROR
            }
        )

    }

    // Returns a copy of the list in which every locked song item is unlocked
    private fun markSubscribedSongs(
        currentList: List<ResultItem.Song>
    ): List<ResultItem.Song> {
        // Works on a copy, so the caller's list is left unchanged.
        val newList = currentList.toMutableList()
        // Locked items are collected first so newList is not modified while forEach walks it.
        val subsSongs = ArrayList<ResultItem.Song>()
        newList.forEach { if (it.song.isLocked) subsSongs.add(it) }
        subsSongs.forEach {
            // indexOf returns the first equal item, so the position depends on how ResultItem.Song
            // compares.
            val position = newList.indexOf(it)
            // copy keeps every other song field and only clears the lock.
            val item = it.song.copy(
                isLocked = false
            )
            val newItem = ResultItem.Song(item)
            newList[position] = newItem
        }
        return newList
    }

}
