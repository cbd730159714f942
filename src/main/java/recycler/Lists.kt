@file:JvmName("Lists")

package recycler

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.game.ui.common.status.LoadStatus
import recycler.list.adapter.RowAdapter
import recycler.events.ListEvent
import recycler.events.ListEventListener

/** A row that a list shows as [text]; a click on it names [rowId] (none: not clickable). */
interface ListRow {
    val rowId: String?
    val text: String
}

/**
 * Gives [recyclerView] a vertical list whose rows tell [listener] what happens: a click on a row with an id is an
 * ItemClick, a click on the error row a Refresh, and the loading row at the end, once shown, a LoadMore.
 */
fun setup(recyclerView: RecyclerView, listener: ListEventListener): RowAdapter<Any> {
    val adapter = RowAdapter<Any>({ TextView(it.context) }) { view, row, position ->
        (view as TextView).text = (row as? ListRow)?.text ?: row.toString()
        view.setOnClickListener {
            when {
                row is ListRow -> row.rowId?.let { id -> listener.onListEvent(ListEvent.ItemClick(id, position)) }
                row == LoadStatus.ERROR -> listener.onListEvent(ListEvent.Refresh)
            }
        }
        if (row == LoadStatus.LOADING && position > 0) recyclerView.post { listener.onListEvent(ListEvent.LoadMore) }
    }
    if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter
    return adapter
}
