/*
 * Navigation arguments for the song loading screen: a parcelable song info, a game name and an
 * icon URL, written to a Bundle and read back under the same keys.
 */
package navargs

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.welvolia.gameofsongs.ui.loading.SongInfoModel

data class SongLoadingFragmentArgs(val songInfo: SongInfoModel, val gameName: String, val gameIconUrl: String) : NavArgs {
    fun toBundle(): Bundle = bundleOf("songInfo" to songInfo, "gameName" to gameName, "gameIconUrl" to gameIconUrl)

    companion object {
        // Every field is required, so a bundle missing any of the three keys makes requireNotNull
        // throw.
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SongLoadingFragmentArgs(
            requireNotNull(BundleCompat.getParcelable(bundle, "songInfo", SongInfoModel::class.java)),
            requireNotNull(bundle.getString("gameName")),
            requireNotNull(bundle.getString("gameIconUrl")),
        )
    }
}
