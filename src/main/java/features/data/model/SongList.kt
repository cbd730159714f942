/*
 * Gson response wrapper that maps the JSON "data" array to songs, next to cloudfront, message and
 * status, all nullable.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

data class SongList(
    @SerializedName("cloudfront")
    val cloudfront: String?,
    @SerializedName("data")
    val songs: List<SongInfo>?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: Int?
)
