package music.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null, so any may be absent. Only name is readable outside the class.
 */
data class ArtistResponse(
    @c_2("contents") private val contents: List<Any>? = null,
    @c_2("genres") private val genres: List<String>? = null,
    @c_2("name") val name: String? = null,
    @c_2("id") private val id: String? = null,
    @c_2("romanized_name") private val romanizedName: Any? = null,
    @c_2("spotifyPopularity") private val spotifyPopularity: Int? = null
)
