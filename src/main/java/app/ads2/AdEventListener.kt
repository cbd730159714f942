package app.ads2

/**
 * Hears how the own video ad ended.
 */
interface AdEventListener {
  fun notifyFailed()

  fun notifyDismissed()
}
