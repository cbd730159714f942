/*
 * Gson model of one level's state: its number, a congratulated flag and a highestCore value.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

data class ProgressionLevel(
    @SerializedName("level")
    val level: Int,
    @SerializedName("congratulated")
    val congratulated: Boolean,
    @SerializedName("highestCore")
    val highestCore: Int
)
