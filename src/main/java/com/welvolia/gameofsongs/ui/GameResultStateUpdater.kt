/*
 * Turns a game's JSON result into the next screen. The interstitial-ad result screen is used when
 * an ad may be shown, otherwise the plain result screen. Either way, the JSON is parsed, may be
 * tagged as a quit, and is stored back as a string in gameResultJson.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState
import org.json.JSONObject

class GameResultStateUpdater(
    private val resultJson: String,
    private val model: MainViewModel,
    private val shouldShowInterstitial: Boolean
) : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        val resultJsonObject = JSONObject(resultJson)
        // For a quit session, gameResult is set to quit inside the data object. getJSONObject
        // throws if data is missing.
        if (s.isQuitSongSession) {
            // add game result into JSON
            val json: JSONObject = resultJsonObject.getJSONObject("data")
            json.put("gameResult", "quit")
            resultJsonObject.putOpt("data", json)
        }

        val isResultScreenWave = model.ironSourceAdManager.adPacing != 0
                && !model.canShowRewardAd()
        val isFirstSessionWave = model.sessionManager.isFirstSession()
                && (model.ironSourceAdManager.isEnabled || !model.canShowRewardAd())

        // All six conditions must hold, so either wave flag being true suppresses the
        // interstitial.
        val isInterstitialAdwaveReady =
            !s.isVipUser
                    && !isFirstSessionWave
                    && !isResultScreenWave
                    && model.canShowInterstitial
                    && shouldShowInterstitial
                    && model.ironSourceAdManager.isInterstitialReady

        return if (isInterstitialAdwaveReady) {
            // Only the interstitial path adds shouldWaitForAd to the result.
            resultJsonObject.put("shouldWaitForAd", true)
            s.copy(
                viewState = Screen.InterstitialResult,
                gameResultJson = resultJsonObject.toString(),
            )
        } else {
            // reviveCount is reset to 6 only on the plain result path.
            s.copy(
                viewState = Screen.Result,
                reviveCount = 6,
                gameResultJson = resultJsonObject.toString(),
            )
        }
    }
}
