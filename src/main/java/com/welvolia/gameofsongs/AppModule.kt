package com.welvolia.gameofsongs

import ads.Ad
import ads.FallbackAd
import android.content.Context
import app.ads.AdManager
import app.ads2.AdShowCallback
import app.flutter.FlutterBridge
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

    /** The application's scope: it outlives the activities, and a failed child only gets logged. */
    @Provides
    fun provideAppScope(@ApplicationContext context: Context): CoroutineScope = (context as GosApp).appScope

    /** One bridge to the home UI, shared by the launcher and the game host. */
    @Provides
    @Singleton
    fun provideFlutterBridge(): FlutterBridge = FlutterBridge()
}
