/*
 * Gives a RecyclerView the layout manager and a new ProgressionAdapter that forwards row actions
 * to the listener, returning that adapter to be filled.
 */
@file:JvmName("RecyclerSetup")

package common.list

import androidx.recyclerview.widget.RecyclerView
import common.action.ActionListener
import ui.list.adapter.ProgressionAdapter

fun setup(recyclerView: RecyclerView, listener: ActionListener, layoutManager: RecyclerView.LayoutManager): ProgressionAdapter {
    val adapter = ProgressionAdapter(listener)
    recyclerView.layoutManager = layoutManager
    recyclerView.adapter = adapter
    return adapter
}
