package app.game.databinding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import presentation.component.GosToolbar

/** The views of fragment_more_game. */
class MoreGameBinding(@JvmField val root: LinearLayout, @JvmField val rcvOtherGames: RecyclerView, @JvmField val toolbar: GosToolbar)
