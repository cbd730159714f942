// Stands in for the ironSource AdQuality SDK (com.unity3d.ads-mediation:adquality-sdk, not served here): initialize
// reports success to the config's listener, or ILLEGAL_APP_KEY for a blank key; the user id is kept.
package com.ironsource.adqualitysdk.sdk

import android.content.Context

object IronSourceAdQuality {
    private var userId = ""

    fun getInstance() = this

    fun initialize(context: Context, appKey: String, config: ISAdQualityConfig) {
        val listener = config.listener ?: return
        if (appKey.isBlank()) listener.adQualitySdkInitFailed(ISAdQualityInitError.ILLEGAL_APP_KEY, "app key is blank")
        else listener.adQualitySdkInitSuccess()
    }

    fun changeUserId(userId: String) { this.userId = userId }
}

class ISAdQualityConfig private constructor(val listener: ISAdQualityInitListener?) {
    class Builder {
        private var listener: ISAdQualityInitListener? = null
        fun setAdQualityInitListener(listener: ISAdQualityInitListener) = apply { this.listener = listener }
        fun build() = ISAdQualityConfig(listener)
    }
}

interface ISAdQualityInitListener {
    fun adQualitySdkInitSuccess()
    fun adQualitySdkInitFailed(error: ISAdQualityInitError, message: String)
}

enum class ISAdQualityInitError { ILLEGAL_APP_KEY }
