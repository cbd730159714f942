package ads

/**
 * Displayer of an Ad.
 */
interface AdDisplayer {
    /**
     * Receives load and display outcomes; AdImpl registers itself here when constructed.
     */
    fun setCallback(callback: AdCallback)

    /**
     * Load this ad
     */
    fun load()

    /**
     * Display this ad on screen
     */
    fun show()
}
