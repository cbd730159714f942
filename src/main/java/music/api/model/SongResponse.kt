/*
 * Gson model for one song, with its artists and content files.
 */
package music.api.model

import com.google.gson.annotations.SerializedName

/**
 * name and id have no default, so no no-arg constructor exists and each song object is expected to
 * carry both keys.
 */
data class SongResponse(
    @SerializedName("artists") var artists: List<ArtistResponse>? = null,
    @SerializedName("contents") var contents: List<ContentResponse>? = null,
    @SerializedName("provider") private var provider: String? = null,
    @SerializedName("genres") private var genres: List<String>? = null,
    @SerializedName("disable_offline_cache") private var disableOfflineCache: Boolean? = null,
    @SerializedName("name") var name: String,
    @SerializedName("song_name") private var songName: SongNameResponse? = null,
    @SerializedName("id") var id: String,
    @SerializedName("isAdsSupported") private var isAdsSupported: Boolean? = null
)
