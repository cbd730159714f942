package features.data.model

import com.google.gson.annotations.SerializedName as b

/**
 * The songs property carries the annotation name "data", not "songs".
 */
data class SongList(
    @b("cloudfront")
    val cloudfront: String?,
    @b("data")
    val songs: List<SongInfo>?,
    @b("message")
    val message: String?,
    @b("status")
    val status: Int?
)
