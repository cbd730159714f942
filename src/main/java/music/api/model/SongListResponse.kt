package music.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only data is readable outside the class. The total and paging fields are private.
 */
data class SongListResponse(
    @c_2("total") private val total: Int? = null,
    @c_2("data") val data: List<SongResponse>? = null,
    @c_2("paging") private val paging: Paging? = null
)
