package com.welvolia.gameofsongs

import ads.Ad
import ads.FallbackAd
import android.app.Application
import android.content.Context
import api.SongApi
import api.TokenApi
import app.ads.AdManager
import app.ads2.VideoAd
import app.song2.ManualSongConfigManager
import app.flutter.FlutterBridge
import app.gameflow.GameLoadingServiceAdapter
import app.song2.FileManager
import app.song2.GameManager
import app.song2.SessionStore
import app.song2.SongManager
import app.song2.TokenManager
import app.util.Sha1Hasher
import com.google.gson.Gson
import com.welvolia.gameofsongs.ui.flutter.InterstitialAd
import com.welvolia.gameofsongs.ui.flutter.RewardedAd
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import diskcache.DiskCacheImpl
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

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
        FallbackAd(adManager.createInterstitialAd(appScope), VideoAd())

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

    /** The setting that names the song API's base URL (a run points it at its server, e.g. stubs' SongServer). */
    const val SONG_API_URL = "gos.song_api_url"

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient()

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(SONG_API_URL) ?: error("$SONG_API_URL is not set"))
        .client(client)
        // replies are handed on on OkHttp's thread; callers pick their own dispatcher
        .callbackExecutor { it.run() }
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    @Provides
    @Singleton
    fun provideSongApi(retrofit: Retrofit): SongApi = retrofit.create(SongApi::class.java)

    @Provides
    @Singleton
    fun provideTokenApi(retrofit: Retrofit): TokenApi = retrofit.create(TokenApi::class.java)

    @Provides
    @Singleton
    fun provideFileManager(@ApplicationContext context: Context, scope: CoroutineScope, client: OkHttpClient): FileManager =
        FileManager(scope, DiskCacheImpl(context.cacheDir.resolve("file_caches"), 200L * 1024 * 1024), Sha1Hasher::sha1Hex, client)

    @Provides
    @Singleton
    fun provideSongManager(@ApplicationContext context: Context, fileManager: FileManager, api: SongApi, sessionStore: SessionStore, gson: Gson): SongManager =
        SongManager(fileManager, api, ManualSongConfigManager(context), sessionStore, context as Application, gson)

    @Provides
    @Singleton
    fun provideTokenManager(@ApplicationContext context: Context, scope: CoroutineScope, api: TokenApi): TokenManager =
        TokenManager(context, scope, api)

    @Provides
    @Singleton
    fun provideGameManager(@ApplicationContext context: Context, fileManager: FileManager, scope: CoroutineScope): GameManager =
        GameManager(fileManager, fileManager, context as Application, scope)

    @Provides
    @Singleton
    fun provideGameLoadingServiceAdapter(@ApplicationContext context: Context, gameManager: GameManager, songManager: SongManager) =
        GameLoadingServiceAdapter(gameManager, songManager, context as Application)
}
