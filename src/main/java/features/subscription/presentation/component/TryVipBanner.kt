/*
 * Wraps a free-trial button whose click goes to the caller's callback as OpenSubscriptionScreen;
 * the banner hides itself while the repository reports a subscription.
 */
package features.subscription.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import app.core.subscription.SubscriptionRepository
import kotlinx.coroutines.launch

/** Offers VIP through a free-trial button while the user has no subscription. */
class TryVipBanner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val button = FreeTrialButton(context, null).also { addView(it) }

    fun bind(scope: LifecycleCoroutineScope, repository: SubscriptionRepository, onAction: (FreeTrialButton.Action) -> Unit) {
        button.setOnClickListener { onAction(FreeTrialButton.Action.OpenSubscriptionScreen) }
        // The collector runs until the scope is cancelled, so a second bind adds another collector
        // and replaces the click listener.
        scope.launch { repository.isSubscribed().collect { isVisible = !it } }
    }
}
