package q.a.a

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** The rows a list shows, as the adapter reads them. */
class e(private val rows: List<Any?>) {
    fun a(): Int = rows.size

    fun get(index: Int): Any? = rows[index]
}

/** Holds an adapter's current rows; an update reads them with [b] and replaces them with [e]. */
class a {
    private var source = e(emptyList())

    fun b(): e = source

    fun e(source: e) {
        this.source = source
    }
}

/** RecyclerView adapter over its rows: [create] makes a row's view, [bind] fills it. */
open class l<T>(private val create: (ViewGroup) -> View, private val bind: (View, Any?, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val rows = a()

    /** Runs [update] on the rows, then redraws the list. */
    fun b(update: (a) -> Unit) {
        update(rows)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.b().a()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(create(parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bind(holder.itemView, rows.b().get(position), position)

    /** Builds an adapter from row definitions ([b]), state rows ([a]) and a diff callback ([g]). */
    class b<T> {
        private val defs = ArrayList<p<*>>()
        private val states = ArrayList<p<*>>()
        @JvmField
        var g: h? = null

        fun b(def: p<*>) = defs.add(def)

        fun a(def: p<*>) = states.add(def).also { defs.add(def) }

        /** Sets the adapter on [list]: each row is drawn by the first definition that matches it. */
        fun c(list: RecyclerView): l<T> = l<T>({ FrameLayout(it.context) }) { view, row, _ ->
            val binder = defs.first { it.matcher(row) }.binder!!
            (view as FrameLayout).removeAllViews()
            view.addView(binder.create(view).also { binder.bind(it, row) })
        }.also { it.diff = g; it.states = states; list.adapter = it }
    }

    var diff: h? = null
    var states: List<p<*>> = emptyList()

    /** Shows [newRows], redrawing only the rows that [diff] finds changed (state rows only when they change). */
    fun submit(newRows: List<Any?>) {
        val old = rows.b()
        rows.e(e(newRows))
        val same = diff ?: return notifyDataSetChanged()
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.a()
            override fun getNewListSize() = newRows.size
            fun state(row: Any?) = states.any { it.matcher(row) }
            override fun areItemsTheSame(i: Int, j: Int) =
                if (state(old.get(i)) || state(newRows[j])) old.get(i) === newRows[j] else same.b(old.get(i), newRows[j])
            override fun areContentsTheSame(i: Int, j: Int) = state(newRows[j]) || same.a(old.get(i), newRows[j])
        }).dispatchUpdatesTo(this)
    }
}

/** Compares rows: [a] same contents, [b] same row. */
interface h {
    fun a(old: Any?, new: Any?): Boolean
    fun b(old: Any?, new: Any?): Boolean
}

/** Makes and fills the view of a row. */
interface Binder {
    fun create(parent: ViewGroup): View
    fun bind(view: View, row: Any?)
}

/** A row definition: the rows [matcher] accepts are drawn by the binder set with [d]; [b] names a state row. */
open class p<T>(val matcher: (Any?) -> Boolean) {
    var key: Any? = null
    var binder: Binder? = null

    fun b(key: Any?) = apply { this.key = key }

    fun d(binder: Binder) = apply { this.binder = binder }
}
