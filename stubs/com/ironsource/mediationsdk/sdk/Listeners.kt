// Stands in for the ironSource mediation SDK's listener interfaces (the members its callers implement).
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

interface InitializationListener {
    fun onInitializationComplete()
}

interface LevelPlayInterstitialListener {
    fun onAdReady(info: AdInfo?)
    fun onAdLoadFailed(error: IronSourceError?)
    fun onAdOpened(info: AdInfo?)
    fun onAdShowSucceeded(info: AdInfo?)
    fun onAdShowFailed(error: IronSourceError?, info: AdInfo?)
    fun onAdClicked(info: AdInfo?)
    fun onAdClosed(info: AdInfo?)
}

interface LevelPlayRewardedVideoListener {
    fun onAdAvailable(info: AdInfo?)
    fun onAdUnavailable()
    fun onAdOpened(info: AdInfo?)
    fun onAdShowFailed(error: IronSourceError?, info: AdInfo?)
    fun onAdClicked(placement: Placement?, info: AdInfo?)
    fun onAdRewarded(placement: Placement?, info: AdInfo?)
    fun onAdClosed(info: AdInfo?)
}
