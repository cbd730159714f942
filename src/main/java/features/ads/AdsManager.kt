package features.ads

/**
 * Shows interstitial and rewarded ads and keeps the free-revive state.
 */
interface AdsManager {
    suspend fun isReviveFreeWithVip(): Boolean

    suspend fun resetReviveFree()

    suspend fun showInterstitialAds(): AdResult

    suspend fun showRewardedVideo(onReward: () -> Unit): AdResult
}
