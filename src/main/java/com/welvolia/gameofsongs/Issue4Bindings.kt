package com.welvolia.gameofsongs

import android.content.Context
import app.song2.FileManager
import app.util.Sha1Hasher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import diskcache.DiskCacheImpl
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient

/**
 * Stopgap until issue 4 is merged: the app scope and the FileManager that the ads and the video ad are given, as
 * issue 4's AppModule provides them. Delete this file when merging issue 4 (else Hilt reports them bound twice).
 */
@Module
@InstallIn(SingletonComponent::class)
object Issue4Bindings {
    @Provides
    @Singleton
    fun provideAppScope(): CoroutineScope = CoroutineScope(SupervisorJob())

    @Provides
    @Singleton
    fun provideFileManager(@ApplicationContext context: Context, scope: CoroutineScope): FileManager =
        FileManager(scope, DiskCacheImpl(context.cacheDir.resolve("file_caches"), 200L * 1024 * 1024), Sha1Hasher::sha1Hex, OkHttpClient())
}
