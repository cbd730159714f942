package features.game.presentation.result

import androidx.lifecycle.Observer
import app.presentation.features.result.ResultListUpdater
import app.presentation.features.result.items.ResultItem
import kotlin.jvm.internal.Ref

/** Which result rows each row definition draws. */
object RowMatchers {
    @JvmField val userScore: (Any?) -> Boolean = { it is ResultItem.Score }
    @JvmField val playAgain: (Any?) -> Boolean = { it is ResultItem.PlayAgain }
    @JvmField val leaderBoard: (Any?) -> Boolean = { it is ResultItem.LeaderboardRow }
    @JvmField val section: (Any?) -> Boolean = { it is ResultItem.Section }
    @JvmField val horizontalList: (Any?) -> Boolean = { it is ResultItem.OtherGames }
}

/** The rows that stand for a list still loading or failed to load. */
object StateKeys {
    @JvmField val loading = Any()
    @JvmField val error = Any()
}

object StateMatchers {
    @JvmField val loading: (Any?) -> Boolean = { it === StateKeys.loading }
    @JvmField val error: (Any?) -> Boolean = { it === StateKeys.error }
}

/** Loading (tag 0) or a failure (tag 1) of the other games shows its state row in their place. */
class ListSourceObserver<T>(private val tag: Int, private val ref: Ref.ObjectRef<Any?>, private val updater: ResultListUpdater) : Observer<T> {
    override fun onChanged(value: T) {
        if (tag == 0 && value != true) return
        ref.element = listOf(if (tag == 0) StateKeys.loading else StateKeys.error)
        updater.update()
    }
}
