/*
 * Gson model of a song artist, where both id and name may be null.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

data class SongArtist(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?
)
