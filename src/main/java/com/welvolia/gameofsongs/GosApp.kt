/*
 * Application entry point that sets up app-wide services when the process starts. It gives Coil
 * one shared image loader and owns a process-long coroutine scope whose uncaught failures are
 * logged. In onCreate it initialises Firebase, starts performance traces, chooses logging by build
 * type, counts the session and fixes the night mode. onCreate relies on super.onCreate() running
 * first, because that is where Hilt injects sessionManager.
 */
package com.welvolia.gameofsongs

import android.app.Application
import android.os.Build
import android.os.StrictMode
import base.BaseApplication
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import androidx.appcompat.app.AppCompatDelegate
import dagger.hilt.android.HiltAndroidApp
import java.util.logging.Level
import java.util.logging.Logger
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.ReleaseTree
import app.song2.SessionStore
import app.devmode.DebugTreeSettings
import app.devmode.DevModeSettings
import okhttp3.internal.http2.Http2
import timber.log.Timber
import app.perf.trace.PerformanceTrace
import app.perf.trace.PerformanceTracer
import app.util.isDebug

@HiltAndroidApp(Application::class)
class GosApp : BaseApplication(), ImageLoaderFactory {
    /**
     * Passing the CoroutineExceptionHandler key puts this element in the scope context's
     * exception-handler slot.
     */
    private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the scope, and such
     * failures reach exceptionHandler instead.
     */
    val appScope = CoroutineScope(SupervisorJob() + exceptionHandler)

    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this).components {
            // Android P (API 28) and later decode animated images through ImageDecoder, while
            // older versions fall back to Coil's GIF decoder.
            val decoder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoderDecoder.Factory()
            } else {
                GifDecoder.Factory()
            }

            add(decoder)
        }
            .crossfade(true)
            .memoryCache {
                // Caps the memory cache at a quarter of the app's available memory, e.g. 64 MB for
                // a 256 MB memory class.
                MemoryCache.Builder(this)
                    .maxSizePercent(0.25)
                    .build()
            }
            .diskCache {
                // externalCacheDir is null when shared storage is unavailable, so the internal
                // cache directory is used instead.
                val baseCacheDir = externalCacheDir ?: cacheDir
                DiskCache.Builder()
                    .directory(baseCacheDir.resolve("image_cache"))
                    .maxSizePercent(0.02)
                    .build()
            }
            .build()
    }

    class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            Timber.e(throwable, "Coroutine-ExceptionHandler")
        }
    }

    @Inject lateinit var sessionManager: SessionStore

    override fun onCreate() {
        super.onCreate()

        Firebase.initialize(this)

        appScope.launch(Dispatchers.Default) {
            PerformanceTracer.startTrace(PerformanceTrace.TtiTrace)
            PerformanceTracer.startTrace(PerformanceTrace.InitTrace)
        }

        if (isDebug()) {
            // Enable FINE level logging.
            Logger.getLogger(Http2::class.java.name).level = Level.FINE
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build())
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(ReleaseTree())
        }

        // Increase number of session...
        sessionManager.incrementSessionCount()

        // Forces the light theme whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        DevModeSettings.register(DebugTreeSettings())
    }
}
