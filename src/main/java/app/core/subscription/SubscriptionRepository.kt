package app.core.subscription

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Whether the user has a subscription, as the billing service tells. */
fun interface SubscriptionRepository {
    fun isSubscribed(): Flow<Boolean>

    companion object {
        /** Billing is not to be had here: nothing is purchased. */
        @JvmField
        val UNPAID = SubscriptionRepository { flowOf(false) }
    }
}
