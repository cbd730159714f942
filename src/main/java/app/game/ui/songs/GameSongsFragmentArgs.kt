package app.game.ui.songs

import androidx.fragment.app.Fragment

/** The songs screen's navigation arguments (GameSongsFragment reads them from its bundle). */
class GameSongsFragmentArgs(@JvmField val gameId: String, @JvmField val gameVersion: Int, @JvmField val gameName: String)

/** Base of the songs screen. */
open class BaseFragment : Fragment()
