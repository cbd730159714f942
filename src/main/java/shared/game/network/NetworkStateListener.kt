package shared.game.network

/** Told when mobile data or Wi-Fi comes or goes. */
interface NetworkStateListener {
    fun onNetworkStateChanged(isDataEnable: Boolean, isWifiEnable: Boolean)
}
