/*
 * Exposes the levels as a MutableStateFlow, so a holder can both observe the list and replace it;
 * the list may be null.
 */
package app.user

import features.data.model.ProgressionLevel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The user's per-level progression.
 */
interface ProgressionRepository {
    fun getProgressionLevels(): MutableStateFlow<List<ProgressionLevel>?>

    fun markCongratulated(levelUpTo: Int)

    fun updateProgression(stage: Int, core: Int)
}
