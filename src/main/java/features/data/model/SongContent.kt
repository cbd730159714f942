package features.data.model

import com.google.gson.annotations.SerializedName as b

/**
 * Every field may be null, including contentUrl, so check it before use.
 */
data class SongContent(
    @b("contentUrl")
    val contentUrl: String?,
    @b("fileType")
    val fileType: String?,
    @b("id")
    val id: String?
)
