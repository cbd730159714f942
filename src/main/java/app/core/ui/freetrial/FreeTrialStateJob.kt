package app.core.ui.freetrial

import android.view.View
import app.core.subscription.SubscriptionRepository
import features.subscription.presentation.component.FreeTrialButton
import kotlinx.coroutines.CoroutineScope

/** Shows the free-trial button while the user has no subscription; a click asks [listener] to open the offer. */
class FreeTrialStateJob(
    private val button: FreeTrialButton,
    private val repo: SubscriptionRepository,
    private val listener: (FreeTrialButton.Action) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        button.setOnClickListener { listener(FreeTrialButton.Action.OpenSubscriptionScreen) }
        repo.isSubscribed().collect { button.visibility = if (it) View.GONE else View.VISIBLE }
    }
}
