package app.common.subscription

import kotlinx.coroutines.flow.Flow

/** The user's VIP subscription. */
interface SubscriptionRepository {
    fun isSubscribed(): Flow<Boolean>
}
