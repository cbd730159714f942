/*
 * Times a song fetch block, posts a tracking event with elapsed seconds and an exit code, and
 * turns HTTP errors into domain errors. Only HttpException is caught, so other exceptions pass
 * through without a tracking event.
 */
package app.song2

import app.events.EventBus
import com.welvolia.gameofsongs.domain.error.GosError
import game.analytics.ExitCode
import game.analytics.TrackingEvent
import music.api.model.SongResponse
import org.json.JSONObject
import retrofit2.HttpException

fun songFetchErrorHandler(): suspend (String, suspend (String) -> SongResponse) -> SongResponse {
    return { input, block ->
    var startTime = System.currentTimeMillis()
    try {
        val result = block(input)
        // Dividing the milliseconds by 1000f gives fractional seconds, so 1500 ms becomes 1.5.
        var time = (System.currentTimeMillis() - startTime) / 1000f
        EventBus
            .post(TrackingEvent.SongRequest(ExitCode.Success, time))
        result
    } catch (e: HttpException) {
        var time = (System.currentTimeMillis() - startTime) / 1000f
        EventBus
            .post(TrackingEvent.SongRequest(ExitCode.Code606, time))
        val body =
            e.response()?.errorBody()?.source()?.use { it.readUtf8() }!!
        JSONObject(body ?: "{}").optJSONObject("error")?.let {
            val code = it.optInt("code")
            // Codes 1010, 2000, 2003 or 2004 throw ContentTakenDown; any other code, or a body
            // without an error object, throws SongRequestFailed.
            if (code == 1010 || code == 2000 || code == 2003 || code == 2004) {
                throw GosError.ContentTakenDown
            } else {
                throw GosError.SongRequestFailed
            }
        } ?: throw GosError.SongRequestFailed
    }
}
}
