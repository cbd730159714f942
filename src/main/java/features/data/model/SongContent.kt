/*
 * Gson model of one song content entry: a URL, a file type and an id, each nullable.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

data class SongContent(
    @SerializedName("contentUrl")
    val contentUrl: String?,
    @SerializedName("fileType")
    val fileType: String?,
    @SerializedName("id")
    val id: String?
)
