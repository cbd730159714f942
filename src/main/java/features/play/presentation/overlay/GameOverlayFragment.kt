package features.play.presentation.overlay

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.core.ui.freetrial.FreeTrialStateJob
import com.innovation.gameofsongs.R
import features.play.presentation.game.BaseGameFragment
import features.subscription.presentation.component.FreeTrialButton
import kotlinx.coroutines.launch

enum class OverlayType { Loading, GameOver }

/**
 * Over the game screen (its parent): the loading indicator or the game-over notice (argument "TYPE"), and
 * the free-trial button while nothing is subscribed, whose click goes to the parent's [Listener].
 */
class GameOverlayFragment : Fragment(R.layout.fragment_game_overlay) {
    interface Listener {
        fun onFreeTrialAction(event: FreeTrialButton.Action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val type = OverlayType.valueOf(requireArguments().getString("TYPE")!!)
        view.findViewById<View>(R.id.overlay_loading).isVisible = type == OverlayType.Loading
        view.findViewById<View>(R.id.overlay_game_over).isVisible = type == OverlayType.GameOver
        val parent = requireParentFragment() as BaseGameFragment
        val job = FreeTrialStateJob(view.findViewById(R.id.overlay_free_trial), parent.subscriptionRepo) {
            (parent as Listener).onFreeTrialAction(it)
        }
        viewLifecycleOwner.lifecycleScope.launch { job(this) }
    }
}
