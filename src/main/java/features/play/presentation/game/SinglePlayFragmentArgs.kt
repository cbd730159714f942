/*
 * A typed holder for the play screen's arguments, which fromBundle reads from a Bundle.
 */
package features.play.presentation.game

import android.os.Bundle

/** The play screen's arguments, as the graph reads them from the play deep link's query. */
class SinglePlayFragmentArgs(
    val gameId: String,
    val gameVersion: Int,
    val gameUrl: String?,
    val songId: String,
    val playlistId: String?,
    val entryPoint: String?,
    val progressionLevel: Int,
    val navigationSource: String?,
) {
    companion object {
        /**
         * gameId and songId are required, and requireNotNull throws IllegalArgumentException when
         * either is absent. Missing ints read as 0 and other missing strings as null, so a
         * gameVersion or progressionLevel of 0 can mean it was not given.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SinglePlayFragmentArgs(
            requireNotNull(bundle.getString("gameId")) { "Argument \"gameId\" is missing" },
            bundle.getInt("gameVersion"),
            bundle.getString("gameUrl"),
            requireNotNull(bundle.getString("songId")) { "Argument \"songId\" is missing" },
            bundle.getString("playlistId"),
            bundle.getString("entryPoint"),
            bundle.getInt("progressionLevel"),
            bundle.getString("navigationSource"),
        )
    }
}
