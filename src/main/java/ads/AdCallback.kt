package ads

/**
 * Callback for ads events.
 */
interface AdCallback {
    /**
     * Called when AdDisplayer reported that display is failure.
     */
    fun onDisplayFailure()

    /**
     * Called when AdDisplayer reported that ad displays success
     */
    fun onDisplaySuccess()

    /**
     * Called when AdDisplayer reported that ad loaded success
     */
    fun onLoadSuccess()

    /**
     * Called when AdDisplayer reported that ad loaded fail
     */
    fun onLoadFailure()
}
