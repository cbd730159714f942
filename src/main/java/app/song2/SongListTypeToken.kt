/*
 * Captures the generic type List<SongResponse> so Gson can deserialise song lists.
 */
package app.song2

import com.google.gson.reflect.TypeToken
import music.api.model.SongResponse

class SongListTypeToken : TypeToken<List<SongResponse>>()
