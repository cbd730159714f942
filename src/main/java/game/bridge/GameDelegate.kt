/*
 * Declares the host operations the Cocos bridge calls: screen and button visibility, ads, song
 * progress, FPS updates and error reporting. Callback parameters carry purchase and ad outcomes
 * back to the bridge.
 */
package game.bridge

interface GameDelegate {
    fun hideLoadingScreen()

    fun showHomeButton()

    fun hideHomeButton()

    fun showContinueScreen()

    fun quitGame(totalSongPlaytime: Int)

    fun showSubscriptionScreen(callback: (Boolean) -> Unit)

    fun sendReviveInfo(longestStreak: Int, songCompletion: Float)

    fun sendGameResult(gameResult: String)

    /**
     * A null Throwable means success; the bridge maps any non-null value to failure.
     */
    fun showInterstitialAd(callback: (Throwable?) -> Unit)

    fun showRewardedAd(rewardType: String, callback: (Throwable?) -> Unit)

    fun canShowBannerAd(): Boolean

    fun hideBannerAd()

    fun setBannerBottomMargin(dp: Float)

    fun songStarted(songId: String)

    fun songPaused(songId: String, songPosition: Float,totalSongPlaytime: Int )

    fun songTimePlayed(songId: String)

    fun songEnded(songId: String, totalSongPlaytime: Float, speed: Double)

    fun engineReady()

    fun updateFps(fps: Double)

    fun reportMusicError(log: String)

    fun onSessionStart()
}
