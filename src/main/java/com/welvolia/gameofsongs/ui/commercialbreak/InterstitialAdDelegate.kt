package com.welvolia.gameofsongs.ui.commercialbreak

/** The host that shows the interstitial once the commercial break has counted down. */
interface InterstitialAdDelegate {
    fun showInterstitial(placement: String)
}
