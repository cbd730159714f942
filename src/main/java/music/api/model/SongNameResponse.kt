package music.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are private, so neither name variant is readable outside this class.
 */
data class SongNameResponse(
    @c_2("name") private val name: String? = null,
    @c_2("romanized_name") private val romanizedName: String? = null
)
