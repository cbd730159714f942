/*
 * Supplies the more-games screen with its tracker, view model and arguments, and with the small
 * callbacks the screen wires up. BaseFragment puts the event-bus tracker in place of a missing
 * tracker when the fragment attaches. It also builds MoreGameViewModel over a GameRepoImpl whose
 * GameApi comes from the app's Retrofit. ItemsObserver pushes either the rows or a single status
 * row into the adapter, and NavigateAction writes the chosen game into the next screen's
 * arguments.
 */
package app.game.ui.moregame

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import analytics.tracking.Tracker
import app.main.data.api.ApiEntryPoint
import app.main.data.api.GameApi
import app.main.data.repository.GameRepoImpl
import app.main.ui.game.list.LoadState
import app.main.ui.game.list.MoreGameItem
import app.main.ui.game.list.MoreGameItemMapper
import dagger.hilt.android.EntryPointAccessors
import features.game.presentation.moregame.MoreGameFragment
import features.game.presentation.moregame.MoreGameViewModel
import recycler.list.adapter.DataSource

/** Gives the more-games screen what the other version injected: its tracker and its view model's repository. */
open class BaseFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only MoreGameFragment gets a tracker here, and only when none is set, so a tracker
        // assigned earlier is kept.
        if (this is MoreGameFragment && tracking == null) tracking = Tracker.EVENT_BUS
    }

    /**
     * A new factory is built on each read, but the ViewModelProvider only uses it when no
     * MoreGameViewModel is stored yet.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer {
                // The entry point is looked up from the application context, so the Hilt
                // application component must already exist.
                val retrofit = EntryPointAccessors.fromApplication(requireContext(), ApiEntryPoint::class.java).retrofit()
                MoreGameViewModel(GameRepoImpl(retrofit.create(GameApi::class.java)), MoreGameItemMapper())
            }
        }
}

class MoreGameArgs(@JvmField val gameId: String, @JvmField val navId: Int) {
    companion object {
        fun fromBundle(bundle: Bundle) =
            MoreGameArgs(requireNotNull(bundle.getString("gameId")) { "Argument \"gameId\" is missing" }, bundle.getInt("navId"))
    }
}

class BackAction(private val fragment: Fragment) : () -> Unit {
    /**
     * Acts like the system back button, so any registered back callbacks run before the default
     * handling.
     */
    override fun invoke() = fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
}

/** Shows the games once loaded, else the loading or error row. */
class ItemsObserver<T>(private val fragment: MoreGameFragment) : Observer<Pair<List<MoreGameItem.Game>, LoadState>> {
    override fun onChanged(value: Pair<List<MoreGameItem.Game>, LoadState>) {
        // For example, (games, LOADING) shows one LOADING row and ignores games; only LOADED shows
        // the list.
        val rows = if (value.second == LoadState.LOADED) value.first else listOf(value.second)
        // Does nothing while the fragment has no adapter.
        fragment.adapter?.update { it.setDataSource(DataSource(rows)) }
    }
}

/** The chosen game's arguments for the game screen. */
class NavigateAction(fragment: Fragment, private val gameId: String, private val position: Int) : (Bundle) -> Unit {
    /**
     * Adds gameId and position to the given bundle in place, replacing any values already stored
     * under those keys.
     */
    override fun invoke(args: Bundle) {
        args.putString("gameId", gameId)
        args.putInt("position", position)
    }
}
