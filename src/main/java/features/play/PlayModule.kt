package features.play

import analytics.tracking.Tracker
import app.core.subscription.SubscriptionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** What the play screen is injected with: the tracker (to the event bus) and the subscription state. */
@Module
@InstallIn(SingletonComponent::class)
object PlayModule {
    @Provides
    fun provideTracker(): Tracker = Tracker.EVENT_BUS

    @Provides
    fun provideSubscriptionRepository(): SubscriptionRepository = SubscriptionRepository.UNPAID
}
