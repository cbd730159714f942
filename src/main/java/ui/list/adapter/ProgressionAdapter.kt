/*
 * Shows progression items as text rows and turns a click into an action. show replaces the whole
 * list and redraws it, and a null list shows as one retry row whose click sends Retry.
 */
package ui.list.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.innovation.gameofsongs.R
import common.action.ActionListener
import common.action.ProgressionAction
import features.data.model.ProgressionItem

/** Progression levels as rows; after a failed load, one row that retries. */
class ProgressionAdapter(private val listener: ActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<ProgressionItem>? = emptyList()

    /** null: the load failed. */
    fun show(items: List<ProgressionItem>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * A null list counts as one row, the retry row, while an empty list shows no rows.
     */
    override fun getItemCount() = items?.size ?: 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { minHeight = 120 }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        // This is null only in the retry state, since a non-null list has an item at each bound
        // position.
        val item = items?.get(position)
        view.text = when {
            item == null -> view.context.getString(R.string.button_try_again)
            // Missing names print as empty; for example, a non-badge level 3 with no song or
            // artist shows "3.  - ".
            item.isBadgeItem -> "${item.level}. ${item.badgeName.orEmpty()}"
            else -> "${item.level}. ${item.songName.orEmpty()} - ${item.artistName.orEmpty()}"
        }
        view.setOnClickListener { listener.onAction(if (item == null) ProgressionAction.Retry else ProgressionAction.ItemClick(item)) }
    }
}
