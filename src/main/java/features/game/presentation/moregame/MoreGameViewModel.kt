/*
 * Loads the games related to one origin game and publishes them, paired with a load state, through
 * one LiveData. loadOtherGames first emits an empty list with LOADING. It then asks gameRepo for
 * the other games and maps each entry with itemMapper. The mapper lambda emits that list as
 * LOADED, and the error lambda emits an empty list with ERROR.
 */
package features.game.presentation.moregame

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.main.data.repository.GameRepo
import app.main.ui.game.list.LoadState
import app.main.ui.game.list.MoreGameItem
import app.main.ui.game.list.MoreGameItemMapper

import base.BaseViewModel

import network.result.ApiResult

class MoreGameViewModel(
    private val gameRepo: GameRepo,
    private val itemMapper: MoreGameItemMapper
) : BaseViewModel() {

    /**
     * The list and its state travel in one Pair, so observers get both in a single update.
     */
    private val mutableItems = MutableLiveData<Pair<List<MoreGameItem.Game>, LoadState>>()
    val items:LiveData<Pair<List<MoreGameItem.Game>, LoadState>> = mutableItems

    fun loadOtherGames(originGameId:String) {
        val name = "loadOtherGames_$originGameId"
        // The when rebuilds an Error with the same code, message and cause, because the Success
        // branch changes the data type to the mapped item list.
        launchRequest(
            name,
            execute = {
                val loadingState = LoadState.LOADING
                mutableItems.value = Pair(emptyList(), loadingState)
                val result = gameRepo.getOtherGames(originGameId)
                when(result) {
                    is ApiResult.Error -> ApiResult.Error(result.code, result.message, result.cause)
                    is ApiResult.Success -> ApiResult.Success(result.data.map { itemMapper.map(it) })
                }
            },
            mapper = {
                mutableItems.value = Pair(it, LoadState.LOADED)
            },
            error = { _, _ ->
                mutableItems.value = Pair(emptyList(), LoadState.ERROR)
            }
        )
    }
}
