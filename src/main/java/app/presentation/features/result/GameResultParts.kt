/*
 * Holds the result screen's pieces. Each RefObserver subclass stores one LiveData source's latest
 * value in its own Ref and calls ResultListUpdater.update. update joins all the Refs into one row
 * list on a MediatorLiveData, and ResultListObserver submits that list to the fragment's
 * resultsAdapter. Each binder draws one ResultItem kind. The suspend blocks fill the view model
 * with the recorded best score, the leaderboard and the other games, and OtherGamesResultHandler
 * then sets the load state.
 */
package app.presentation.features.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.presentation.features.common.list.ListItem
import app.presentation.features.common.list.LoadState
import app.presentation.features.data.LeaderBoardRepository
import app.presentation.features.data.User
import app.presentation.features.data.leaderboard.LeaderboardEntry
import app.presentation.features.result.items.ResultItem
import com.innovation.gameofsongs.R
import features.game.presentation.result.GameResultFragment
import features.game.presentation.result.GameResultViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import recycler.list.adapter.Binder
import recycler.list.adapter.RowAdapter

/** Base of the result screen. */
open class BaseGameResultFragment : Fragment()

/** The result screen's navigation arguments. */
class GameResultFragmentArgs(
    @JvmField val destination: Int,
    @JvmField val gameId: String,
    @JvmField val previousScore: Int,
    @JvmField val score: Int,
    @JvmField val coins: Int,
    @JvmField val correctAnswers: Int,
) {
    companion object {
        /**
         * getInt gives 0 for any missing int; a missing gameId throws IllegalArgumentException
         * with the message shown.
         */
        fun fromBundle(bundle: Bundle) = GameResultFragmentArgs(
            bundle.getInt("destination"),
            requireNotNull(bundle.getString("gameId")) { "Required argument \"gameId\" is missing" },
            bundle.getInt("previousScore"), bundle.getInt("score"), bundle.getInt("coins"), bundle.getInt("correctAnswers"),
        )
    }
}

/** Leaves the result screen. */
class CloseClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Pops the fragment's nav controller back stack, which returns to the previous
        // destination.
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}

/** The arguments that open a leaderboard entry. */
class LeaderboardEntryNavigation(private val fragment: Fragment, private val entry: LeaderboardEntry) : (Bundle) -> Unit {
    /**
     * Writes the entry's id under "entryId" into the bundle it is given.
     */
    override fun invoke(args: Bundle) = args.putString("entryId", entry.id)
}

/** Draws rows from a layout. */
abstract class LayoutBinder(private val layout: Int) : Binder {
    /**
     * Inflates without attaching; the RecyclerView adds the view itself.
     */
    override fun create(parent: ViewGroup): View = LayoutInflater.from(parent.context).inflate(layout, parent, false)
    /**
     * Binds nothing, so a subclass that does not override it, such as LoadingBinder, shows its
     * layout as inflated.
     */
    override fun bind(view: View, row: Any?) {}
}

class UserScoreBinder(layout: Int, list: RecyclerView, private val fragment: Fragment, list2: RecyclerView) : LayoutBinder(layout) {
    /**
     * The row must be a Score, or the cast throws ClassCastException.
     */
    override fun bind(view: View, row: Any?) {
        // Format arguments go in this order: score, previous score, correct answers, coins.
        val score = row as ResultItem.Score
        (view as TextView).text = fragment.getString(R.string.game_result_score, score.score, score.previousScore, score.correctAnswers, score.coins)
    }
}

class PlayAgainBinder(layout: Int, list: RecyclerView, private val fragment: Fragment, list2: RecyclerView) : LayoutBinder(layout) {
    /**
     * Shows the best score that LoadUserInfoAndScoreBlock recorded; a click pops the back stack
     * like the close button.
     */
    override fun bind(view: View, row: Any?) {
        (view as TextView).text = fragment.getString(R.string.game_result_play_again, (row as ResultItem.PlayAgain).bestScore)
        view.setOnClickListener(CloseClickListener(fragment))
    }
}

class LeaderBoardBinder(layout: Int, list: RecyclerView, private val fragment: GameResultFragment, list2: RecyclerView) : LayoutBinder(layout) {
    override fun bind(view: View, row: Any?) {
        // Name and score are joined by two spaces.
        val entry = (row as ResultItem.LeaderboardRow).entry
        (view as TextView).text = "${entry.name}  ${entry.score}"
        view.setOnClickListener { GameResultFragment.openLeaderboardEntry(fragment, entry) }
    }
}

class SectionBinder(layout: Int, list: RecyclerView, private val fragment: Fragment, list2: RecyclerView) : LayoutBinder(layout) {
    override fun bind(view: View, row: Any?) {
        (view as TextView).setText(when ((row as ResultItem.Section).type) {
            ResultItem.Section.Type.LeaderBoard -> R.string.game_result_leaderboard
            ResultItem.Section.Type.OtherGames -> R.string.games_play_other_game
        })
    }
}

/** The other games, side by side; the fragment's games adapter follows them. */
class HorizontalListBinder(layout: Int, list: RecyclerView, private val fragment: GameResultFragment, list2: RecyclerView) : LayoutBinder(layout) {
    override fun bind(view: View, row: Any?) {
        // Each bind makes a new adapter and stores it in the fragment, so OtherGamesObserver
        // submits to the list bound most recently.
        val adapter = RowAdapter<ListItem>({ TextView(it.context) }) { game, item, _ -> (game as TextView).text = (item as ListItem).name }
        (view as RecyclerView).adapter = adapter
        fragment.gamesAdapter = adapter
        adapter.submit((row as ResultItem.OtherGames).games)
    }
}

/**
 * Has no bind logic; the loading row is its layout alone.
 */
class LoadingBinder(layout: Int) : LayoutBinder(layout)

/** The other games failed to load: a click loads them again. */
class ErrorBinder(layout: Int, private val fragment: GameResultFragment, list: RecyclerView) : LayoutBinder(layout) {
    /**
     * A click runs "getOtherGames" again with the same block and result handler, so the state goes
     * back to LOADING and then to LOADED or ERROR.
     */
    override fun bind(view: View, row: Any?) = view.setOnClickListener {
        val model = fragment.getViewModel()
        model.execute("getOtherGames", GetOtherGamesBlock(model, fragment.getArgs().gameId, null), OtherGamesResultHandler(model), null)
    }
}

/** Closes the leaderboard rows with a divider. */
class DefaultItemBinder(private val fragment: Fragment, list: RecyclerView) : Binder {
    /**
     * A plain view at least 2 px high.
     */
    override fun create(parent: ViewGroup) = View(parent.context).apply { minimumHeight = 2 }
    override fun bind(view: View, row: Any?) {}
}

object DefaultItemMatcher : (Any?) -> Boolean {
    /**
     * Matches by identity, so only the LeaderBoard marker row takes the divider binder.
     */
    override fun invoke(row: Any?) = row === ResultItem.LeaderBoard
}

/** Keeps the latest value of one source in [ref] and rebuilds the list. */
open class RefObserver<T>(private val ref: Ref.ObjectRef<Any?>, private val updater: ResultListUpdater) : Observer<T> {
    /**
     * Stores before update so that update reads this value together with the latest value of every
     * other Ref.
     */
    override fun onChanged(value: T) {
        ref.element = value
        updater.update()
    }
}

/**
 * These subclasses add nothing; each one only names the source it watches.
 */
class HeaderObserver<T>(ref: Ref.ObjectRef<Any?>, updater: ResultListUpdater) : RefObserver<T>(ref, updater)
class ScoreObserver<T>(ref: Ref.ObjectRef<Any?>, updater: ResultListUpdater) : RefObserver<T>(ref, updater)
class LeaderBoardObserver<T>(ref: Ref.ObjectRef<Any?>, updater: ResultListUpdater) : RefObserver<T>(ref, updater)
class PlayAgainObserver<T>(ref: Ref.ObjectRef<Any?>, updater: ResultListUpdater) : RefObserver<T>(ref, updater)
class LoadStateObserver<T>(ref: Ref.ObjectRef<Any?>, updater: ResultListUpdater) : RefObserver<T>(ref, updater)

/** The other games loaded: they fill the list's last rows. */
class OtherGamesListObserver<T>(private val ref: Ref.ObjectRef<Any?>, private val updater: ResultListUpdater, model: GameResultViewModel) :
    Observer<List<ListItem>> {
    /**
     * The whole list becomes one OtherGames row, so the list Ref holds a single element;
     * GamesUpdateObserver relies on this.
     */
    override fun onChanged(value: List<ListItem>) {
        ref.element = listOf(ResultItem.OtherGames(value))
        updater.update()
    }
}

/** The games changed: the shown games take their new values, and games gone are dropped. */
class GamesUpdateObserver<T>(private val ref: Ref.ObjectRef<Any?>, private val updater: ResultListUpdater, model: GameResultViewModel) :
    Observer<List<ListItem>> {
    override fun onChanged(value: List<ListItem>) {
        // Returns unless the list Ref holds exactly one OtherGames row, for example before the
        // other games have loaded.
        val shown = (ref.element as List<*>).singleOrNull() as? ResultItem.OtherGames ?: return
        // Keeps the shown order and takes each game's new value by id. Shown [a, b, c] with new
        // [b', c'] gives [b', c'].
        ref.element = listOf(ResultItem.OtherGames(shown.games.mapNotNull { game -> value.find { it.id == game.id } }))
        updater.update()
    }
}

/**
 * Builds the screen's rows: score, play again, the leaderboard (when there is one), then the other games section with
 * its games, loading or error row. The section is left out while nothing is loading and there are no other games.
 */
class ResultListUpdater(
    private val mediator: MediatorLiveData<Any?>,
    private val header: Ref.ObjectRef<Any?>,
    private val score: Ref.ObjectRef<Any?>,
    private val leaderBoard: Ref.ObjectRef<Any?>,
    private val playAgain: Ref.ObjectRef<Any?>,
    private val list: Ref.ObjectRef<Any?>,
    private val loadState: Ref.ObjectRef<Any?>,
    model: GameResultViewModel,
) {
    /**
     * list.element must already hold a List, or the cast throws; leaderBoard may be null. Example:
     * score S, play-again P, header H, leaderboard [r1, r2], state LOADING and no rows give [S, P,
     * H, r1, r2, LeaderBoard, Section(OtherGames)]. With state LOADED and no rows the section is
     * dropped. With a null header the leaderboard rows are left out even when entries exist.
     */
    fun update() {
        val rows = (list.element as List<*>)
        mediator.value = listOfNotNull(score.element, playAgain.element) +
            (header.element?.let { listOf(it) + (leaderBoard.element as List<*>? ?: emptyList<Any>()) + ResultItem.LeaderBoard } ?: emptyList()) +
            (if (loadState.element == LoadState.LOADED && rows.isEmpty()) emptyList() else listOf(ResultItem.Section(ResultItem.Section.Type.OtherGames)) + rows)
    }
}

class ResultListObserver<T>(private val fragment: GameResultFragment) : Observer<List<Any?>> {
    /**
     * Each rebuilt list replaces the adapter's rows.
     */
    override fun onChanged(value: List<Any?>) = fragment.resultsAdapter.submit(value)
}

class UserSourceObserver<T>(private val mediator: MediatorLiveData<User?>) : Observer<User?> {
    override fun onChanged(value: User?) {
        // Copies each user value into the mediator, which UserObserver watches.
        mediator.value = value
    }
}

/** Shows the player's coins. */
class UserObserver<T>(private val fragment: GameResultFragment) : Observer<User?> {
    override fun onChanged(value: User?) {
        // A null user or binding leaves the coin text empty or untouched.
        fragment.binding?.btnCoins?.text = value?.coins?.toString().orEmpty()
    }
}

/** Keeps the other games' own list up to date. */
class OtherGamesObserver<T>(private val fragment: GameResultFragment) : Observer<List<ListItem>> {
    override fun onChanged(value: List<ListItem>) {
        // Until HorizontalListBinder has bound, gamesAdapter is null and the update is dropped.
        fragment.gamesAdapter?.submit(value)
    }
}

/** Records the score; the play-again row then shows the game's best. */
class LoadUserInfoAndScoreBlock(private val model: GameResultViewModel, private val args: GameResultFragmentArgs, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // recordScore keeps the larger of the score and the stored best, which starts at 0. With
        // best 120 and score 90, 120 stays and the row shows 120.
        model.playAgainItem.value.value = ResultItem.PlayAgain(model.userRepository.recordScore(args.gameId, args.score))
    }
}

/** Loads the game's leaderboard; the leaderboard section shows only when it has entries. */
class LoadLeaderBoardInfoBlock(private val model: GameResultViewModel, private val args: GameResultFragmentArgs, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val entries = LeaderBoardRepository.getEntries(args.gameId)
        model.getLeaderBoardItem().value = entries.map { ResultItem.LeaderboardRow(it) }
        // With no entries the header stays unset, and update leaves out the whole leaderboard
        // block; this block never clears a header.
        if (entries.isNotEmpty()) model.headerItem.value.value = ResultItem.Section(ResultItem.Section.Type.LeaderBoard)
    }
}

class GetOtherGamesBlock(private val model: GameResultViewModel, private val gameId: String, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> List<ListItem> {
    override suspend fun invoke(scope: CoroutineScope): List<ListItem> {
        // LOADING is set before the repository call, so the list shows the section while the call
        // runs.
        model.loadState.value.value = LoadState.LOADING
        model.otherGamesLoading.value.value = true
        // The repository leaves out the game whose id is given.
        return model.gamesRepository.getOtherGames(gameId)
    }
}

class OtherGamesResultHandler(private val model: GameResultViewModel) : (Result<List<ListItem>>) -> Unit {
    override fun invoke(result: Result<List<ListItem>>) {
        // On success the list goes to getOtherGames, and on failure the error goes to
        // otherGamesFailure.
        result.onSuccess { model.getOtherGames().value = it }.onFailure { model.otherGamesFailure.value.value = it }
        // Set after the list, so LOADED comes with the new rows already in place.
        model.loadState.value.value = if (result.isSuccess) LoadState.LOADED else LoadState.ERROR
    }
}
