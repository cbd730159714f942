/*
 * Gson model of one song, with nested artist, content and unlock-policy models. Every field is
 * nullable, and songParams is untyped, so Gson fills it with generic values.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

data class SongInfo(
    @SerializedName("artists")
    val artists: List<SongArtist>?,
    @SerializedName("contents")
    val contents: List<SongContent>?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("songParams")
    val songParams: List<Any>?,
    @SerializedName("thumbnailUrl")
    val thumbnailUrl: String?,
    @SerializedName("unlockPolicy")
    val unlockPolicy: SongUnlockPolicy?
)
