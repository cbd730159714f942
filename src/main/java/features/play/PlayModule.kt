package features.play

import app.core.subscription.SubscriptionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The play screen's subscription state: billing is not to be had here, so nothing is subscribed. */
@Module
@InstallIn(SingletonComponent::class)
object PlayModule {
    @Provides
    fun provideSubscriptionRepository(): SubscriptionRepository = SubscriptionRepository.UNPAID
}
