package com.welvolia.gameofsongs

import ads.Ad
import ads.FallbackAd
import android.content.Context
import app.ads.AdManager
import app.ads2.AdShowCallback
import app.song2.SessionStore
import com.welvolia.gameofsongs.ui.flutter.InterstitialAd
import com.welvolia.gameofsongs.ui.flutter.RewardedAd
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/** The app-wide objects that the application, activities and view models are given. */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    @Singleton
    fun provideAdManager(): AdManager = AdManager()

    /** The ironSource interstitial; where it can't be shown, the own video ad plays instead. */
    @Provides
    @Singleton
    @InterstitialAd
    fun provideInterstitialAd(adManager: AdManager, appScope: CoroutineScope): Ad =
        FallbackAd(adManager.createInterstitialAd(appScope), AdShowCallback())

    @Provides
    @Singleton
    @RewardedAd
    fun provideRewardedAd(adManager: AdManager, appScope: CoroutineScope): Ad = adManager.createRewardedAd(appScope)

    @Provides
    @Singleton
    fun provideSessionStore(@ApplicationContext context: Context): SessionStore = SessionStore(context)
}
