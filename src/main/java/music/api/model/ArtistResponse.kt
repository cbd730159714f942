/*
 * Maps one artist JSON object through Gson; every key has a null default, so a key missing from
 * the JSON leaves its field null.
 */
package music.api.model

import com.google.gson.annotations.SerializedName

/**
 * romanized_name is typed Any, so Gson stores whatever JSON type arrives for it.
 */
data class ArtistResponse(
    @SerializedName("contents") private val contents: List<Any>? = null,
    @SerializedName("genres") private val genres: List<String>? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") private val id: String? = null,
    @SerializedName("romanized_name") private val romanizedName: Any? = null,
    @SerializedName("spotifyPopularity") private val spotifyPopularity: Int? = null
)
