/*
 * Wraps a parsed list of songs with total and paging; only data is public, and it is null when
 * omitted.
 */
package music.api.model

import com.google.gson.annotations.SerializedName

data class SongListResponse(
    @SerializedName("total") private val total: Int? = null,
    @SerializedName("data") val data: List<SongResponse>? = null,
    @SerializedName("paging") private val paging: Paging? = null
)
