package music.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are private, so nothing outside can read hasNext or the after cursor.
 */
data class Paging(
    @c_2("has_next") private val hasNext: Boolean? = null,
    @c_2("after") private val after: String? = null
)
