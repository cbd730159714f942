/*
 * Requests all given ids in one comma-joined call; a null data field yields an empty list.
 */
package app.song2

import music.api.model.SongResponse

class PreloadSongsApiCall(private val manager: SongManager) {
    suspend operator fun invoke(ids: List<String>): List<SongResponse> {
        val response = manager.bcsApi.getSongs(ids.joinToString(","))
        return response.data ?: emptyList()
    }
}
