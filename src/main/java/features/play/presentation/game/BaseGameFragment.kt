/*
 * A base for game screens: subclasses supply the subscription repository, the native game and the
 * view model. A back press pops the navigation back stack instead of getting the default handling.
 */
package features.play.presentation.game

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.core.subscription.SubscriptionRepository
import gamesdk.nativegame.NativeGameViewModel

/** A game screen: the subscription state, the native game, its view model, and back leaving the game. */
abstract class BaseGameFragment(layoutId: Int) : Fragment(layoutId) {
    abstract val subscriptionRepo: SubscriptionRepository
    abstract val nativeGameSdk: NativeGameViewModel
    abstract val viewModel: SinglePlayViewModel

    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner, so the callback is active only while the fragment
        // is at least started, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }
}
