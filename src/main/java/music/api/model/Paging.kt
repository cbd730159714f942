/*
 * Gson model for the paging block of SongListResponse; both fields default to null.
 */
package music.api.model

import com.google.gson.annotations.SerializedName

data class Paging(
    @SerializedName("has_next") private val hasNext: Boolean? = null,
    @SerializedName("after") private val after: String? = null
)
