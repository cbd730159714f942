/*
 * Writes a song list as UTF-8 JSON; the list may be null, which Gson serialises as null.
 */
package app.song2

import music.api.model.SongResponse
import okio.BufferedSink

class SongListJsonSink(
    private val manager: SongManager,
    private val list: List<SongResponse>?
) : Function1<BufferedSink, BufferedSink> {
    override fun invoke(sink: BufferedSink): BufferedSink = sink.writeUtf8(manager.gson.toJson(list))
}
