package features.result.presentation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.innovation.gameofsongs.R
import core.recycler.RecyclerItemAction
import core.recycler.RecyclerItemActionListener

/**
 * The play screen's result, over the game: win or loss, score and level ("IS_WIN", "SCORE",
 * "PROGRESSION_LEVEL"). Its rows ask the play screen (its parent) to play again and, after a progression
 * win, to open the next level.
 */
class GameResultFragment : Fragment(R.layout.fragment_play_result) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val isWin = args.getBoolean("IS_WIN")
        val level = args.getInt("PROGRESSION_LEVEL")
        val listener = requireParentFragment() as RecyclerItemActionListener
        view.findViewById<TextView>(R.id.result_title).setText(if (isWin) R.string.play_result_win else R.string.play_result_lose)
        view.findViewById<TextView>(R.id.result_score).text = getString(R.string.play_result_score, args.getInt("SCORE"))
        view.findViewById<TextView>(R.id.result_level).apply {
            isVisible = level > 0
            text = getString(R.string.play_result_level, level)
        }
        view.findViewById<View>(R.id.result_restart).setOnClickListener { listener.onRecyclerItemAction(RecyclerItemAction.Restart) }
        view.findViewById<View>(R.id.result_next_level).apply {
            isVisible = isWin && level > 0
            setOnClickListener { listener.onRecyclerItemAction(RecyclerItemAction.NextLevel) }
        }
    }
}
