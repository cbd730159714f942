package music.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * name and id are non-null with no default, so every instance needs both. Every other field may be
 * null.
 */
data class SongResponse(
    @c_2("artists") var artists: List<ArtistResponse>? = null,
    @c_2("contents") var contents: List<ContentResponse>? = null,
    @c_2("provider") private var provider: String? = null,
    @c_2("genres") private var genres: List<String>? = null,
    @c_2("disable_offline_cache") private var disableOfflineCache: Boolean? = null,
    @c_2("name") var name: String,
    @c_2("song_name") private var songName: SongNameResponse? = null,
    @c_2("id") var id: String,
    @c_2("isAdsSupported") private var isAdsSupported: Boolean? = null
)
