/*
 * Nested song_name object of SongResponse; both fields are private and default to null.
 */
package music.api.model

import com.google.gson.annotations.SerializedName

data class SongNameResponse(
    @SerializedName("name") private val name: String? = null,
    @SerializedName("romanized_name") private val romanizedName: String? = null
)
