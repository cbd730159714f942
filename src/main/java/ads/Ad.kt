package ads

/**
 * Basic interface for ads
 */
interface Ad {
    /**
     * Show ad on the screen, onComplete will be called if show success or error if display failed
     */
    fun showWithCallback(onComplete: (Throwable?) -> Unit)

    /**
     * Dispose all resources used on this ad, ad shouldn't be used for anything after this call
     */
    fun dispose()

    /**
     * Load current ad
     */
    fun load()
}
