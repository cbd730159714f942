/*
 * Loads the game list for the screen and exposes it as ItemsState. The first call shows LOADING,
 * fetches from the search repository on the IO dispatcher, and posts the mapped items. It then
 * posts the cached list as well if that list differs from the fetched one. Later calls skip the
 * fetch and refresh only from the cache, and an error becomes ERROR only while nothing is loaded
 * yet.
 */
package features.game.presentation.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.data.model.GameItems
import app.common.ui.game.list.GameItemMapper
import app.common.ui.game.list.ItemsState
import app.common.ui.game.list.LoadState
import base.BaseViewModel
import data.repository.ConfigsRepository
import data.repository.SearchRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import features.data.model.Game
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import task.CoroutineTask
import task.Task
import app.util.launchTask
import app.util.logError

@HiltViewModel
class GameListViewModel @Inject constructor(
    private val itemMapper: GameItemMapper,
    private val searchRepository: SearchRepository,
    private val configsRepository: ConfigsRepository
) : BaseViewModel() {

    /**
     * Holds the last launched task so that getItems can drop calls that overlap a load still in
     * progress.
     */
    private var job: Task? = null

    private val mutableItems = MutableLiveData<ItemsState>()
    @JvmField val items: LiveData<ItemsState> = mutableItems
    fun getItems() = synchronized(this) {
        // a previous load is still running
        if (job?.job?.isCompleted == false) return@synchronized
        // Once a list is shown, a reload keeps it on screen instead of switching back to an empty
        // LOADING state.
        if (items.value?.state != LoadState.LOADED) mutableItems.value = ItemsState(LoadState.LOADING, listOf())

        job = (viewModelScope.launchTask(Dispatchers.IO) {
            val searchConfig = configsRepository.getConfig()
            var searchResponse: List<Game>? = null

            // After a successful load, searchResponse stays null, so only the cached list below
            // refreshes the items.
            if (items.value?.state != LoadState.LOADED)
                searchResponse = searchRepository.fetchItems()

            if (searchResponse != null)
                mutableItems.postValue(
                    ItemsState(LoadState.LOADED, itemMapper.map(GameItems(searchConfig, searchResponse)))
                )

            val cachedGames = searchRepository.fetchCachedItems()
            // If a fresh fetch equals the cache, the second post is skipped; after an earlier
            // load, the cache is posted unless it is also null.
            if (searchResponse != cachedGames)
                mutableItems.postValue(
                    ItemsState(LoadState.LOADED, itemMapper.map(GameItems(searchConfig, cachedGames)))
                )
        } as CoroutineTask).apply {
            onError {
                logError(it)
                // Failures after a list has loaded keep that list rather than replacing it with
                // ERROR.
                if (mutableItems.value?.state != LoadState.LOADED)
                    mutableItems.postValue(ItemsState(LoadState.ERROR, listOf()))
            }
        }
    }
}
