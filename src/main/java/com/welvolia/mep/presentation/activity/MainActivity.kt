/*
 * Sets up the app's main screen. The first copy of this activity in a task inflates the layout,
 * loads the native audio library and gives the SDK this activity and the game-flow view model. It
 * then installs a global Coil image loader and attaches LiveData and injected lifecycle observers.
 * Remote config is initialized off the main thread before ads are requested. Intents delivered
 * later are resolved as dynamic links. Pause and resume pass background and foreground state to
 * the music player and the native library.
 */
package com.welvolia.mep.presentation.activity

import analytics.tracking.Tracker
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import coil.Coil
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.innovation.gameofsongs.R
import com.innovation.gameofsongs.config.RemoteConfigInitializer
import com.innovation.gameofsongs.databinding.ActivityMainBinding
import com.innovation.gameofsongs.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.superpowered.NativeUtil
import libs.navigation.NavHostFragment
import logging.Logger as AppLogger
import mep.game.sdk.util.NativeUtil as MepNativeUtil
import mep.game.sdk.viewmodel.GameFlowViewModel
import presentation.MusicViewModel

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Inflated on first access. Because onCreate reads it for setContentView, later callers get
     * the same view tree.
     */
    val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * Resolved lazily because the fragment with id main_content exists only after setContentView.
     * The cast throws if that container holds any other fragment type.
     */
    private val navController by lazy {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        navHostFragment.findNavController()
    }
    private val mainViewModel by viewModels<MainActivityViewModel>()
    val musicViewModel by viewModels<MusicViewModel>()
    /**
     * Activity-scoped view model that is handed to MepNativeUtil in onCreate, so the SDK and this
     * activity share one instance.
     */
    private val sdkViewModel by viewModels<GameFlowViewModel>()

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var lifecycleObservers: Set<@JvmSuppressWildcards LifecycleObserver>

    @Inject
    lateinit var remoteConfigInitializer: RemoteConfigInitializer

    /**
     * Does not call super, so the default finishing behaviour is skipped and BackPressHandler
     * alone decides what back does.
     */
    override fun onBackPressed() {
        AppLogger.log("MainActivity - onBackPressed")
        BackPressHandler.handleBackPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // When this activity is not the task root, it finishes so the existing task is used, and
        // the rest of onCreate is skipped for this instance.
        if (!isTaskRoot) {
            finish()
            return
        }

        // Runs after the task-root check, so an instance that finishes early never loads the
        // native library or registers with the SDK.
        NativeUtil.load(
            this,
            "ZlRIN3dJZEpnTlRoUDFlOWU3NWRkMjg3NWFkYmNjN2Y4YTcxYTgwOGUyOGEzY2FiN2I2ZTNJTWdiRzA5YXMvbm9yQWJBUFA4"
        )
        MepNativeUtil.setActivity(this, sdkViewModel)
        // Replaces the process-wide Coil loader, so every later image request gets the placeholder
        // drawable. A missing drawable makes onCreate fail with IllegalStateException.
        Coil.setImageLoader(
            ImageLoader.Builder(this)
                .crossfade(100)
                .crossfade(500)
                .placeholder(
                    getDrawable(R.drawable.bg_placeholder)
                        ?: throw IllegalStateException("No drawable resource found")
                )
                .components {
                    // From API 28 (P) the platform ImageDecoder decodes animated images. Older
                    // versions fall back to Coil's GifDecoder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .build()
        )
        // Both observers are bound to this activity's lifecycle, so updates arrive only while it
        // is started and stop when it is destroyed.
        mainViewModel.getBooleanLiveData().observe(this, viewStatusObserver())
        musicViewModel.gameRepositoryState.observe(this, musicSongObserver())
        // Each injected observer is added once and is brought up to the current lifecycle state
        // when it is added.
        lifecycleObservers.forEach { lifecycle.addObserver(it) }
        // Remote config initializes off the main thread. requestAds runs only after initialize
        // returns, so ads see the activated config. The coroutine is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                remoteConfigInitializer.initialize()
            }
            requestAds()
        }
        // The key hash is only printed outside the "prod" flavor.
        if ("prod" != "prod") {
            printKeyHash()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            FirebaseDynamicLinks
                .getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener { pendingDynamicLinkData ->
                    var deepLink: Uri? = null
                    // The result is null when the intent carries no dynamic link, and
                    // handleLinkTestAB then receives null.
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.link
                    }
                    handleLinkTestAB(deepLink)
                }
                .addOnFailureListener { }
        }
    }


    companion object {
        const val START_INDEX = 0
    }

    /**
     * The player and the native library are paused before super.onPause. onResume calls super
     * first and then resumes them in the same order, so each pause is matched by a resume.
     */
    override fun onPause() {
        musicViewModel.exoPlayer.onAppBackground()
        NativeUtil.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        musicViewModel.exoPlayer.onAppForeground()
        NativeUtil.resume()
    }
}
