package app.game.ui.leaderboard

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import analytics.tracking.Tracker
import app.common.data.leaderboard.LeaderBoardApi
import app.common.data.leaderboard.LeaderBoardRepositoryImpl
import app.common.ui.game.list.LoadState
import app.common.ui.leaderboard.rank.ProfileData
import app.game.ui.leaderboard.items.RankItem
import app.main.data.api.ApiEntryPoint
import dagger.hilt.android.EntryPointAccessors
import features.game.presentation.leaderboard.LeaderBoardFragment
import features.game.presentation.leaderboard.LeaderBoardViewModel
import kotlinx.coroutines.CoroutineScope
import recycler.list.adapter.DataSource

/** Gives the leaderboard screen what the other version injected: its tracker and its view model's user profile and repository. */
open class BaseFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (this is LeaderBoardFragment && tracking == null) tracking = Tracker.EVENT_BUS
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer {
                val entryPoint = EntryPointAccessors.fromApplication(requireContext(), ApiEntryPoint::class.java)
                LeaderBoardViewModel(entryPoint.userProfile(), LeaderBoardRepositoryImpl(entryPoint.retrofit().create(LeaderBoardApi::class.java)))
            }
        }
}

/** The screen's arguments: its header texts and the board to show. */
class LeaderBoardArgs(@JvmField val title: String, @JvmField val gameId: String, @JvmField val subtitle: String, @JvmField val boardId: String) {
    companion object {
        fun fromBundle(bundle: Bundle) = LeaderBoardArgs(
            bundle.getString("title").orEmpty(),
            requireNotNull(bundle.getString("gameId")) { "Argument \"gameId\" is missing" },
            bundle.getString("subtitle").orEmpty(),
            requireNotNull(bundle.getString("boardId")) { "Argument \"boardId\" is missing" }
        )
    }
}

class BackAction(private val fragment: Fragment) : () -> Unit {
    override fun invoke() = fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
}

/** Loads the board's first page. */
class LoadLeaderBoardRanks(private val viewModel: LeaderBoardViewModel, private val args: LeaderBoardArgs) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadRankMore(args)
}

/** New ranks: the first page rebuilds the list, later pages are appended. */
class RanksObserver<T>(private val fragment: LeaderBoardFragment) : Observer<List<RankItem>> {
    override fun onChanged(value: List<RankItem>) = fragment.updateRanks(value)
}

/** While the board has no rows, the list shows the loading or error row. */
class StatusObserver<T>(private val fragment: LeaderBoardFragment) : Observer<LoadState> {
    override fun onChanged(value: LoadState) {
        if (value != LoadState.LOADED && fragment.viewModel.items.isEmpty()) fragment.adapter?.update { it.setDataSource(DataSource(listOf(value))) }
    }
}

/** The user's own place in the bar under the list. */
class ProfileObserver<T>(private val fragment: LeaderBoardFragment) : Observer<ProfileData> {
    override fun onChanged(value: ProfileData) {
        val user = fragment.binding?.userBinding ?: return
        user.tvName.text = value.name
        user.tvRank.text = value.rank
        user.tvScore.text = value.score
    }
}

/** Something shown in the rows changed: draw them again. */
class UpdateObserver<T>(private val fragment: LeaderBoardFragment) : Observer<Any> {
    override fun onChanged(value: Any) {
        fragment.adapter?.notifyDataSetChanged()
    }
}
