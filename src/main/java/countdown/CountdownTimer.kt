package countdown

import com.welvolia.gameofsongs.domain.view.ProgressView
import kotlinx.coroutines.delay

/**
 * Empties the ring over the duration and reports each whole second left (3, 2, 1 for 3000 ms) as
 * it begins. start() returns when the time is up.
 */
class CountdownTimer(
    private val progressView: ProgressView,
    private val durationMs: Long,
    private val onTick: (Long) -> Unit = {},
) {
    suspend fun start() {
        var elapsed = 0L
        var lastTick = 0L
        while (elapsed < durationMs) {
            val secondsLeft = (durationMs - elapsed + 999) / 1000
            if (secondsLeft != lastTick) {
                lastTick = secondsLeft
                onTick(secondsLeft)
            }
            progressView.setProgress(1f - elapsed.toFloat() / durationMs)
            delay(STEP_MS)
            elapsed += STEP_MS
        }
        progressView.setProgress(0f)
    }

    private companion object {
        const val STEP_MS = 50L
    }
}
