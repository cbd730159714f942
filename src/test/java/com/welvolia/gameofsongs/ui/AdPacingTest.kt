/*
 * Checks the view model's ad pacing without the game host: whether an interstitial or rewarded ad
 * may show, and whether GameResultStateUpdater sends the result through the interstitial screen.
 * The view model gets a session store and the ad manager; its other two providers throw if they
 * are ever used.
 */
package com.welvolia.gameofsongs.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import app.ads.AdManager
import app.gameflow.Screen
import app.gameflow.UiState
import app.song2.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The interstitial and rewarded ad pacing that the game host applies. */
@RunWith(RobolectricTestRunner::class)
class AdPacingTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val ads = AdManager().apply { setAdsData(30, 30, false) }
    private val viewModel = MainViewModel({ SessionStore(activity) }, { error("unused") }, { error("unused") }, { ads })
    private val result = """{"data":{"score":1}}"""

    @Test
    fun adsArePacedByTheTimeSinceTheLastAdAndTheSessionStart() {
        // Before any ad has closed, an interstitial may show; closing one blocks the next.
        assertTrue(viewModel.canShowInterstitial)
        viewModel.onAdClosed()
        assertFalse(viewModel.canShowInterstitial)

        assertTrue(viewModel.canShowRewardAd())
        // After a successful game show, no rewarded ad is allowed.
        viewModel.updateState(MainViewModel.GameShowSuccessUpdate(viewModel))
        assertFalse(viewModel.canShowRewardAd())
    }

    @Test
    fun theResultWaitsForAnInterstitialOnlyWhenOneIsDueAndReady() {
        val scope = CoroutineScope(Dispatchers.Main)
        // Initializing runs on the main dispatcher, so it only proceeds when the looper is idled.
        scope.launch { ads.initialize(activity, "user-1") }
        shadowOf(Looper.getMainLooper()).idle()
        // No interstitial is loaded yet, so the result goes straight to the result screen.
        assertEquals(Screen.Result, GameResultStateUpdater(result, viewModel, true)(UiState()).viewState)

        ads.createInterstitialAd(scope).load()
        shadowOf(Looper.getMainLooper()).idle()

        // Once one is loaded, the result waits for it, but not for a VIP user or when the
        // updater's third argument is false.
        assertEquals(Screen.InterstitialResult, GameResultStateUpdater(result, viewModel, true)(UiState()).viewState)
        assertEquals(Screen.Result, GameResultStateUpdater(result, viewModel, true)(UiState(isVipUser = true)).viewState)
        assertEquals(Screen.Result, GameResultStateUpdater(result, viewModel, false)(UiState()).viewState)
    }
}
