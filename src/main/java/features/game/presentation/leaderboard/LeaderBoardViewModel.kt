/*
 * Pages through a leaderboard in requests of 20 and turns each entry into a rank row, flagging the
 * current user's row. items collects every page, while isLoading and hasMore stop overlapping
 * requests and end paging. newItems emits only the newest page. loadState goes from LOADING to
 * LOADED, or to ERROR only when nothing has loaded yet.
 */
package features.game.presentation.leaderboard

import androidx.lifecycle.MutableLiveData
import app.common.data.leaderboard.LeaderBoardRepository
import app.common.ui.game.list.LoadState
import app.common.ui.leaderboard.RankArgs
import app.common.ui.leaderboard.rank.ProfileData
import app.common.ui.leaderboard.rank.RankItem
import app.common.ui.leaderboard.rank.RankRow
import app.user.UserProfileRepository
import base.BaseViewModel
import network.result.ApiResult
import ui.live.event.LiveEvent
import app.util.toFormattedNumber
import app.util.toRankText

class LeaderBoardViewModel(
    private val userProfile: UserProfileRepository,
    private val leaderBoardRepo: LeaderBoardRepository,

    ) : BaseViewModel() {

    @JvmField var isLoading = false
    private var userId: String? = null
    @JvmField var hasMore = true
    /**
     * Its size is the offset for the next request, so it must only grow through the success
     * callback.
     */
    @JvmField val items = ArrayList<RankItem>()
    val newItems by lazy { LiveEvent<List<RankItem>>() }
    val loadState by lazy { MutableLiveData(LoadState.LOADING) }
    val profileData by lazy { MutableLiveData<ProfileData>() }
    val updates by lazy { MutableLiveData<Any>() }

    fun loadRankMore(args: RankArgs) {
        if (hasMore && !isLoading) {
            isLoading = true
            // Only the first page shows the loading state; later pages load behind the existing
            // rows.
            if (items.isEmpty()) loadState.value = LoadState.LOADING

            launchRequest("loadRankMore", {
                // Read on each load, so a user who signs in on this screen is found on refresh.
                userId = userProfile.getUserId()
                val currentUserId = userId
                // The offset is the number of rows already held, so the third call asks for
                // entries 40 onward; rows are sorted by rank before mapping.
                when (val result = leaderBoardRepo.getLeaderBoard(args.gameId, args.boardId, items.size, 20)) {
                    is ApiResult.Success -> ApiResult.Success(
                        result.data.sortedBy { it.rank }.map { entry ->
                            val row = RankRow(
                                entry.rank?.toRankText() ?: "--",
                                entry.name ?: "",
                                entry.avatarUrl ?: "",
                                entry.score?.let { it.toIntOrNull()?.toFormattedNumber() ?: "0" } ?: ""
                            )
                            // The null check stops a missing user id from matching entries whose
                            // userId is also null.
                            RankItem(row, entry.userId, currentUserId != null && entry.userId == currentUserId)
                        }
                    )
                    is ApiResult.Error -> ApiResult.Error(result.code, result.message, result.cause)
                }
            }, {
                items.addAll(it)
                // stop paging after 100 entries or when a page comes back short
                hasMore = items.size < 100 && it.size >= 20
                isLoading = false
                loadState.postValue(LoadState.LOADED)
                newItems.postValue(it)
            }, { _, _ ->
                isLoading = false
                // hasMore is left unchanged here, so a later call retries the same offset.
                if (items.isEmpty()) loadState.postValue(LoadState.ERROR)
            })
        }
    }
}
