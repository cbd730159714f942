package com.welvolia.gameofsongs.ui.flutter

import javax.inject.Qualifier

/** The interstitial ad. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class InterstitialAd

/** The rewarded ad. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RewardedAd
