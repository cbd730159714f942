package q.a.a

import android.view.View
import android.view.ViewGroup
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
}
