/*
 * Serialises one song to JSON with the manager's Gson and writes it as UTF-8 to the sink.
 */
package app.song2

import music.api.model.SongResponse
import okio.BufferedSink

class SongJsonSink(
    private val manager: SongManager,
    private val song: SongResponse
) : Function1<BufferedSink, BufferedSink> {
    override fun invoke(sink: BufferedSink): BufferedSink = sink.writeUtf8(manager.gson.toJson(song))
}
