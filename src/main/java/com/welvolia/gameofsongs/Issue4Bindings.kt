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
import okhttp3.OkHttpClient

/**
 * Stopgap until issue 4 is merged: the FileManager that the video ad is given, as issue 4's AppModule provides it.
 * Delete this file when merging issue 4 (else Hilt reports FileManager bound twice).
 */
@Module
@InstallIn(SingletonComponent::class)
object Issue4Bindings {
    @Provides
    @Singleton
    fun provideFileManager(@ApplicationContext context: Context, scope: CoroutineScope): FileManager =
        FileManager(scope, DiskCacheImpl(context.cacheDir.resolve("file_caches"), 200L * 1024 * 1024), Sha1Hasher::sha1Hex, OkHttpClient())
}
