package features.data.model

import com.google.gson.annotations.SerializedName as b

/**
 * Per-level state: a congratulated flag plus the highestCore value for that level.
 */
data class ProgressionLevel(
    @b("level")
    val level: Int,
    @b("congratulated")
    val congratulated: Boolean,
    @b("highestCore")
    val highestCore: Int
)
