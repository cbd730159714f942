/*
 * Loads a song list of a given type from the song repository, maps it to song items for the UI,
 * and keeps state and results in lazily created fields. The companion's search sets the state and
 * last query first. It then passes request a loader, a success handler and a failure handler under
 * a key per list type. Mapping reads the mutable searchQuery field, so that value must be set
 * before a load to affect the items.
 */
package features.game.presentation.songs.tab

import a0.a.q2.d0

import app.core.data.songs.SongRepository
import app.core.ui.common.status.LoadingStage
import app.core.ui.common.status.SearchStage
import app.core.ui.game.songs.SongItem
import app.core.ui.game.songs.SongItemMapper
import app.core.ui.game.songs.SongsState
import app.subscription.data.SubscriptionRepository

import base.BaseViewModel

import features.data.model.SongList

import h0.r.j0_2

import kotlinx.coroutines.coroutineScope

import shared.domain.TabType
import shared.domain.Tracker
import shared.model.songs.SongListType

import util.Strings

class SongsTabViewModel(
    private val itemMapper: SongItemMapper,
    private val songRepo: SongRepository,
    private val tracking: Tracker,
    private val subscriptionRepo: SubscriptionRepository,
) : BaseViewModel() {

    /**
     * Set to the normalized query by search and reset to null when a load fails.
     */
    var lastQuery: String? = null
    val commandLiveData: j0_2<SongListType> by lazy { j0_2<SongListType>() }
    val stateLiveData: j0_2<SongsState> by lazy { j0_2<SongsState>() }
    private val resultsLiveData: j0_2<List<SongItem>> by lazy { j0_2<List<SongItem>>() }
    private val pendingLiveData: j0_2<List<SongItem>> by lazy { j0_2<List<SongItem>>() }
    internal val queryFlow by lazy { d0.a("") }
    private val selectedIds by lazy { q.h.a.a<String>() }
    private val selectedItems by lazy { q.h.a.a<SongItem>() }
    var searchQuery = ""
    var tabType = TabType.SongList

    companion object {
        // Returns a copy of the list in which every selected item is unselected.
        fun deselectAll(model: SongsTabViewModel, old: List<SongItem>): List<SongItem> {
            // Works on a copy, so the caller's list is left unchanged; an empty list gives an
            // empty result.
            val new = old.toMutableList()
            new.filter(SongItem::isSelected).forEach { item ->
                val index = new.indexOf(item)
                val updated = item.copy(isSelected = false)
                new[index] = updated
            }
            return new
        }

        fun search(model: SongsTabViewModel, type: SongListType, query: String?) {
            // A null or blank query, such as "  ", gives the Loading state; any other query gives
            // Searching.
            val isLoading = query.isNullOrBlank()
            model.lastQuery = Strings.normalize(query)
            val state = if (isLoading) SongsState.Loading(LoadingStage.LOADING) else SongsState.Searching(SearchStage.SEARCHING)
            model.stateLiveData.l(state)

            // The key holds the list type, so each type gets its own reload key.
            model.request(
                "reload_$type",
                { model.toSongItems(model.songRepo.getSongList(type)) },
                { items: List<SongItem> -> model.resultsLiveData.l(items) },
                { _: Throwable ->
                    model.lastQuery = null
                    // On failure, results become an empty list rather than keeping the earlier
                    // items.
                    model.resultsLiveData.l(emptyList())
                }
            )
        }
    }

    suspend fun toSongItems(songList: SongList): List<SongItem> = coroutineScope {
        // run makes the song data the receiver, which is passed to the mapper as this, together
        // with the stages and searchQuery.
        songRepo.getSongData().run {
            itemMapper.map(songList, this, songRepo.getStages(), searchQuery)
        }
    }
}
