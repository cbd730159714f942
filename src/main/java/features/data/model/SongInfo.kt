package features.data.model

import com.google.gson.annotations.SerializedName as b

/**
 * All fields are nullable; the artists, contents and songParams lists may themselves be absent.
 */
data class SongInfo(
    @b("artists")
    val artists: List<SongArtist>?,
    @b("contents")
    val contents: List<SongContent>?,
    @b("id")
    val id: String?,
    @b("name")
    val name: String?,
    @b("songParams")
    val songParams: List<Any>?,
    @b("thumbnailUrl")
    val thumbnailUrl: String?,
    @b("unlockPolicy")
    val unlockPolicy: SongUnlockPolicy?
)
