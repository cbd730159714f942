/*
 * Supplies the native build's bindings: the config and flag initializers hold only empty maps, the
 * network APIs are made from the injected Retrofit, and the ironSource manager, authenticator and
 * user profile are added to a set of LifecycleObservers. Several bindings expose one singleton
 * under more than one type, so RemoteUserProfile serves as UserProfile, UserProfileRepository and
 * an observer, and AuthenticatorImpl as Authenticator and an observer. Lazy and Provider arguments
 * put off building the API, database and auth pieces until get() is called.
 */
package com.welvolia.mep.presentation.app

import analytics.tracking.Tracker
import analytics.tracking.Tracking
import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.room.Room
import androidx.startup.AppInitializer
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.auth.Authenticator
import app.common.ui.game.list.GameItemMapper
import app.core.subscription.SubscriptionRepository
import app.data.remote.api.ApiService
import app.main.data.api.GameApi
import app.profile.UserProfile
import app.user.UserProfileRepository
import app.user.db.UserDao
import app.user.sync.LocalUserProfile
import com.google.gson.Gson
import com.innovation.gameofsongs.config.AppConfigsInitializer
import com.innovation.gameofsongs.config.FeatureFlagInitializer
import com.welvolia.mep.initializer.FirebaseAppInitializer
import core.network.RequestHelper
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import data.repository.ConfigsRepository
import data.repository.ConfigsRepositoryImpl
import data.repository.SearchRepository
import data.repository.SearchRepositoryImpl
import features.account.AuthProfile
import features.ads.internal.IronSourceManager
import features.authentication.data.api.AuthApi
import features.authentication.internal.AuthenticatorImpl
import features.data.ads.AdsDataStore
import features.data.database.AppDatabase
import features.data.firestore.RemoteUserProfile
import features.file.download.DownloadManager
import firebase.FirebaseApps
import javax.inject.Provider
import javax.inject.Singleton
import retrofit2.Retrofit
import screen.GlobalScreenType

/** What the native build's application, MainActivity and screens are given. */
@Module
@InstallIn(SingletonComponent::class)
object GosApplicationModule {
    /**
     * Unscoped, so each injection gets a new instance holding two empty maps.
     */
    @Provides
    fun provideAppConfigsInitializer() = AppConfigsInitializer(emptyMap(), emptyMap())

    /**
     * Unscoped too; all three flag maps are empty.
     */
    @Provides
    fun provideFeatureFlagInitializer() = FeatureFlagInitializer(emptyMap(), emptyMap(), emptyMap())

    /** Makes the download worker; the API is built on first use, once the song API's URL is set. */
    @Provides
    fun provideWorkerFactory(retrofit: Provider<Retrofit>): WorkerFactory = object : WorkerFactory() {
        // Returns null for any other worker class name, which lets WorkManager fall back to its
        // default way of creating workers.
        override fun createWorker(context: Context, name: String, params: WorkerParameters): ListenableWorker? =
            if (name == DownloadManager.ProgressWorker::class.java.name) {
                // retrofit.get() runs only here, so Retrofit and its base URL are read when a
                // download worker is made, not when the factory is.
                DownloadManager.ProgressWorker(context, params, retrofit.get().create(ApiService::class.java))
            } else null
    }

    @Provides
    fun provideTracker(): Tracker = Tracker.EVENT_BUS

    /** The app-wide screen type. */
    @Provides
    @Singleton
    fun provideGlobalScreenType() = GlobalScreenType()

    /** The manifest's startup provider runs it too; the first run makes the apps, later ones get them. */
    @Provides
    @Singleton
    fun provideFirebaseApps(@ApplicationContext context: Context): FirebaseApps =
        AppInitializer.getInstance(context).initializeComponent(FirebaseAppInitializer::class.java)

    /**
     * One app-wide Room database file named app_database; build() does not open it until first
     * access.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "app_database").build()

    @Provides
    @Singleton
    fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    @Provides
    @Singleton
    fun provideAuthProfile() = AuthProfile()

    /**
     * Unscoped: each injection gets a fresh RequestHelper, which holds no state.
     */
    @Provides
    fun provideRequestHelper() = RequestHelper()

    /**
     * The Lazy wrappers mean the API, the helper and the profile are only built when the
     * authenticator first calls get() on them.
     */
    @Provides
    @Singleton
    fun provideAuthenticator(apps: FirebaseApps, api: Lazy<AuthApi>, helper: Lazy<RequestHelper>, profile: Lazy<AuthProfile>) =
        AuthenticatorImpl(apps, api, helper, profile)

    /**
     * db.get() runs here, so the database is built together with the profile, while
     * LocalUserProfile is handed the Lazy itself; the user DAO overrides nothing and Tracking gets
     * an empty list.
     */
    @Provides
    @Singleton
    fun provideRemoteUserProfile(@ApplicationContext context: Context, apps: FirebaseApps, db: Lazy<AppDatabase>): RemoteUserProfile =
        RemoteUserProfile(context, apps, db.get().gamesKeyValueDao, Tracking(emptyList()), { object : UserDao {} }, { LocalUserProfile(db) })

    /**
     * This binding and the next both resolve to the singleton RemoteUserProfile, so their callers
     * share its state.
     */
    @Provides
    fun provideUserProfile(profile: RemoteUserProfile): UserProfile = profile

    @Provides
    fun provideUserProfileRepository(profile: RemoteUserProfile): UserProfileRepository = profile

    /**
     * Screens get the same singleton AuthenticatorImpl, typed as Authenticator.
     */
    @Provides
    fun provideAuthenticatorForScreens(authenticator: AuthenticatorImpl): Authenticator = authenticator

    /** Billing is not to be had here: nothing is purchased. */
    @Provides
    fun provideSubscriptionRepository(): SubscriptionRepository = SubscriptionRepository.UNPAID

    /**
     * Unscoped inside a multibound set: a new IronSourceManager with its own AdsDataStore is made
     * each time the set is built.
     */
    @Provides
    @IntoSet
    fun provideAdsObserver(@ApplicationContext context: Context): LifecycleObserver = IronSourceManager(AdsDataStore(context))

    /**
     * The singleton authenticator is also registered as an observer, so it is the same instance
     * screens use.
     */
    @Provides
    @IntoSet
    fun provideAuthenticatorObserver(authenticator: AuthenticatorImpl): LifecycleObserver = authenticator

    @Provides
    @IntoSet
    fun provideUserProfileObserver(profile: RemoteUserProfile): LifecycleObserver = profile

    @Provides
    fun provideGameItemMapper() = GameItemMapper()

    /**
     * Unscoped, so Retrofit creates a new GameApi proxy for each injection.
     */
    @Provides
    fun provideGameApi(retrofit: Retrofit): GameApi = retrofit.create(GameApi::class.java)

    /**
     * The fetched games list is cached as games.json in the app's cache directory.
     */
    @Provides
    fun provideSearchRepository(@ApplicationContext context: Context, api: GameApi, gson: Gson): SearchRepository =
        SearchRepositoryImpl(api, context.cacheDir.resolve("games.json"), gson)

    @Provides
    fun provideConfigsRepository(api: GameApi): ConfigsRepository = ConfigsRepositoryImpl(api)
}
