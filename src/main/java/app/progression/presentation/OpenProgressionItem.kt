/*
 * Runs as a suspending function of a coroutine scope, but it never uses the scope or suspends. Its
 * whole job is one URI build and one navigate call, made from whatever thread invokes it.
 */
package app.progression.presentation

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.innovation.gameofsongs.R
import features.data.model.ProgressionItem
import kotlinx.coroutines.CoroutineScope

/** Opens the item's level: its game and song, through the play screen's deep link. */
class OpenProgressionItem(private val fragment: Fragment, private val item: ProgressionItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null song name is sent as an empty parameter, and the level as decimal text, so level
        // 3 gives progressionLevel=3.
        val uri = Uri.parse(fragment.getString(R.string.deeplink_play)).buildUpon()
            .appendQueryParameter("gameId", item.gameId)
            .appendQueryParameter("songId", item.songId)
            .appendQueryParameter("songName", item.songName.orEmpty())
            .appendQueryParameter("source", "progression")
            .appendQueryParameter("progressionLevel", item.level.toString())
            .build()
        // findNavController throws if the fragment has no NavController above it.
        NavHostFragment.findNavController(fragment).navigate(uri)
    }
}
