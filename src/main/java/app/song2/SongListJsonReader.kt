/*
 * Reads a JSON array from the source into a list of SongResponse, using the type token so Gson
 * keeps the element type.
 */
package app.song2

import music.api.model.SongResponse
import okio.BufferedSource
import java.io.InputStreamReader

class SongListJsonReader(
    private val manager: SongManager
) : Function1<BufferedSource, List<SongResponse>> {
    override fun invoke(source: BufferedSource): List<SongResponse> {
        return manager.gson.fromJson(InputStreamReader(source.inputStream()), SongListTypeToken().type)
    }
}
