/*
 * Helpers shared by screens: setting up the game list on a RecyclerView, getting a fragment's
 * coroutine scope, and appending named query parameters to a Uri builder. The list adapter draws
 * each row as a text view and turns a click into a GameListEvent for the listener.
 */
@file:JvmName("Extensions")

package shared

import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.game.list.FeatureItem
import app.common.ui.game.list.GameItem
import app.game.ui.common.status.LoadStatus
import recycler.ListRow
import recycler.list.adapter.ItemListAdapter
import shared.events.GameListEvent
import shared.events.GameListEventListener

/** Gives [recyclerView] the game list: a click on a game, on a featured game or on the error row tells [listener]. */
fun setUpGameList(recyclerView: RecyclerView, listener: GameListEventListener): ItemListAdapter<Any> {
    // Each row shows its ListRow text, or its toString for any other row, such as a LoadStatus
    // value.
    val adapter = ItemListAdapter<Any>({ TextView(it.context) }) { view, row, _ ->
        (view as TextView).text = (row as? ListRow)?.text ?: row.toString()
        view.setOnClickListener {
            // Rows that are none of a game, a featured game or the error status get a click
            // listener that does nothing.
            when (row) {
                is GameItem -> listener.onEvent(GameListEvent.GameClicked(row.id, row.version, row.position, row.title))
                is FeatureItem -> listener.onEvent(GameListEvent.OpenGameFeature(row.args))
                LoadStatus.ERROR -> listener.onEvent(GameListEvent.Retry)
            }
        }
    }
    // Replaces any layout manager already set with a vertical linear one.
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter
    return adapter
}

/**
 * This is the scope of the fragment itself, not of its view, so its work runs until the fragment
 * is destroyed.
 */
fun lifecycleScopeOf(fragment: Fragment): LifecycleCoroutineScope = fragment.lifecycleScope

/**
 * Each append helper adds one named query parameter and returns the same builder, so the calls can
 * be chained.
 */
fun appendId(builder: Uri.Builder, id: String): Uri.Builder = builder.appendQueryParameter("id", id)

fun appendTitle(builder: Uri.Builder, title: String): Uri.Builder = builder.appendQueryParameter("title", title)

fun appendDescription(builder: Uri.Builder, description: String): Uri.Builder = builder.appendQueryParameter("description", description)

fun appendThumbnail(builder: Uri.Builder, thumbnail: String): Uri.Builder = builder.appendQueryParameter("thumbnail", thumbnail)

fun appendAction(builder: Uri.Builder, action: String): Uri.Builder = builder.appendQueryParameter("action", action)
