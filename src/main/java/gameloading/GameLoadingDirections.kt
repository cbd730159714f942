/*
 * Builds the navigation action to the song loading screen, with the song, the game name and the
 * icon URL bundled as its arguments.
 */
package gameloading

import androidx.navigation.NavDirections
import com.innovation.gameofsongs.R
import com.welvolia.gameofsongs.ui.loading.SongInfoModel
import navargs.SongLoadingFragmentArgs
import navgraph.ArgsDirections

object GameLoadingDirections {
    fun actionGameLoading(songInfo: SongInfoModel, gameName: String, gameIconUrl: String): NavDirections =
        ArgsDirections(R.id.action_game_loading, SongLoadingFragmentArgs(songInfo, gameName, gameIconUrl).toBundle())
}
