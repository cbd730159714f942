package app.game.presentation.listing

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import analytics.tracking.Tracker
import app.common.ui.game.list.ItemsState
import app.common.ui.game.list.LoadState
import app.core.subscription.SubscriptionRepository
import features.game.presentation.games.GameListingFragment
import features.subscription.presentation.component.FreeTrialButton
import shared.events.GameListEvent

/** Gives the game list screen what the other version injected: its tracker and the subscription state. */
open class BaseFragment(layoutId: Int) : Fragment(layoutId) {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (this is GameListingFragment) {
            if (tracker == null) tracker = Tracker.EVENT_BUS
            if (subscriptionRepository == null) subscriptionRepository = SubscriptionRepository.UNPAID
        }
    }
}

/** The free-trial button opens the subscription screen. */
class FreeTrialListener(private val fragment: GameListingFragment) : (FreeTrialButton.Action) -> Unit {
    override fun invoke(action: FreeTrialButton.Action) = fragment.onEvent(GameListEvent.OpenSubscription)
}

/** Shows the games once loaded, else the loading or error row. */
class GamesObserver<T>(private val fragment: GameListingFragment) : Observer<ItemsState> {
    override fun onChanged(value: ItemsState) {
        fragment.gamesAdapter?.submit(if (value.state == LoadState.LOADED) value.list else listOf(value.state))
    }
}
