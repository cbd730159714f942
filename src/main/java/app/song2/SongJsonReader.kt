/*
 * Parses one SongResponse from a buffered source with the manager's Gson, serving as a function
 * from source to song.
 */
package app.song2

import music.api.model.SongResponse
import okio.BufferedSource
import java.io.InputStreamReader

class SongJsonReader(private val manager: SongManager) : Function1<BufferedSource, SongResponse> {
    override fun invoke(source: BufferedSource): SongResponse {
        return manager.gson.fromJson(InputStreamReader(source.inputStream()), SongResponse::class.java)
    }
}
