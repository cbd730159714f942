package features.data.model

import com.google.gson.annotations.SerializedName as b

/**
 * Both fields may be null, so callers must handle a missing id or name.
 */
data class SongArtist(
    @b("id")
    val id: String?,
    @b("name")
    val name: String?
)
