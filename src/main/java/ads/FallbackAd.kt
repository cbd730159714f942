package ads

/**
 * Class that always try to show primary ad first and show fallback when it fails
 */
class FallbackAd(private val primary: Ad, private val fallback: Ad) : Ad {

    private var inProgress = false

    override fun showWithCallback(onComplete: (Throwable?) -> Unit) {
        if (inProgress) {
            //Ignore call showWithCallback while in progress
            return
        }
        // Stays set until the final outcome, covering the fallback attempt too.
        inProgress = true
        primary.showWithCallback {
            if (it != null) {
                // Any primary error starts the fallback; only the fallback's result reaches
                // onComplete.
                fallback.showWithCallback { throwable ->
                    onComplete(throwable)
                    inProgress = false
                }
            } else {
                onComplete(null)
                inProgress = false
            }
        }
    }

    override fun dispose() {
        primary.dispose()
        fallback.dispose()
    }

    /**
     * Loads both so the fallback is ready when the primary fails.
     */
    override fun load() {
        primary.load()
        fallback.load()
    }
}
