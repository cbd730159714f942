package recycler.list.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** The rows a list shows, as the adapter reads them. */
class DataSource(private val rows: List<Any?>) {
    fun size(): Int = rows.size

    fun get(index: Int): Any? = rows[index]
}

/** Holds an adapter's current rows; an update reads them with [dataSource] and replaces them with [setDataSource]. */
class DataSourceHolder {
    private var source = DataSource(emptyList())

    fun dataSource(): DataSource = source

    fun setDataSource(source: DataSource) {
        this.source = source
    }
}

/** RecyclerView adapter over its rows: [create] makes a row's view, [bind] fills it. */
open class RowAdapter<T>(private val create: (ViewGroup) -> View, private val bind: (View, Any?, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val rows = DataSourceHolder()

    /** Runs [update] on the rows, then redraws the list. */
    fun update(update: (DataSourceHolder) -> Unit) {
        update(rows)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.dataSource().size()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(create(parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bind(holder.itemView, rows.dataSource().get(position), position)

    /** Builds an adapter from row definitions ([add]), state rows ([addState]) and a diff callback ([diff]). */
    class Builder<T> {
        private val defs = ArrayList<RowDef<*>>()
        private val states = ArrayList<RowDef<*>>()
        @JvmField
        var diff: RowDiff? = null

        fun add(def: RowDef<*>) = defs.add(def)

        fun addState(def: RowDef<*>) = states.add(def).also { defs.add(def) }

        /** Sets the adapter on [list]: each row is drawn by the first definition that matches it. */
        fun attach(list: RecyclerView): RowAdapter<T> = RowAdapter<T>({ FrameLayout(it.context) }) { view, row, _ ->
            val binder = defs.first { it.matcher(row) }.binder!!
            (view as FrameLayout).removeAllViews()
            view.addView(binder.create(view).also { binder.bind(it, row) })
        }.also { it.diff = diff; it.states = states; list.adapter = it }
    }

    var diff: RowDiff? = null
    var states: List<RowDef<*>> = emptyList()

    /** Shows [newRows], redrawing only the rows that [diff] finds changed (state rows only when they change). */
    fun submit(newRows: List<Any?>) {
        val old = rows.dataSource()
        rows.setDataSource(DataSource(newRows))
        val same = diff ?: return notifyDataSetChanged()
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size()
            override fun getNewListSize() = newRows.size
            fun state(row: Any?) = states.any { it.matcher(row) }
            override fun areItemsTheSame(i: Int, j: Int) =
                if (state(old.get(i)) || state(newRows[j])) old.get(i) === newRows[j] else same.sameRow(old.get(i), newRows[j])
            override fun areContentsTheSame(i: Int, j: Int) = state(newRows[j]) || same.sameContents(old.get(i), newRows[j])
        }).dispatchUpdatesTo(this)
    }
}

/** Compares rows: [sameContents] same contents, [sameRow] same row. */
interface RowDiff {
    fun sameContents(old: Any?, new: Any?): Boolean
    fun sameRow(old: Any?, new: Any?): Boolean
}

/** Makes and fills the view of a row. */
interface Binder {
    fun create(parent: ViewGroup): View
    fun bind(view: View, row: Any?)
}

/** A row definition: the rows [matcher] accepts are drawn by the binder set with [withBinder]; [withKey] names a state row. */
open class RowDef<T>(val matcher: (Any?) -> Boolean) {
    var key: Any? = null
    var binder: Binder? = null

    fun withKey(key: Any?) = apply { this.key = key }

    fun withBinder(binder: Binder) = apply { this.binder = binder }
}
