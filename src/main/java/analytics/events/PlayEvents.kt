/*
 * Analytics events of the play screen, each a fixed event name plus the key/value pairs handed to
 * PlayEvent's constructor. PlayEvent turns those pairs into params and drops any pair whose value
 * is null, so nullable fields such as game_url, playlist_id, details or the detail slots appear
 * only when set. Each subclass only fixes the name and the keys its constructor arguments go
 * under.
 */
package analytics.events

import app.events.Event

/** An event of the play screen; parameters without a value are left out. */
open class PlayEvent(override val name: String, vararg values: Pair<String, Any?>) : Event {
    /**
     * mapNotNull keeps only pairs with a non-null value, e.g. ("game_url" to null, "score" to 5)
     * gives {score=5}; if a key repeats, toMap keeps the last value.
     */
    override val params: Map<String, Any> = values.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}

class GameLoadingEvent(loading: Boolean) : PlayEvent("game_loading", "loading" to loading)

class GamePauseEvent(paused: Boolean) : PlayEvent("game_pause", "paused" to paused)

/**
 * A single shared instance with no values, so its params map is empty.
 */
object GameStartedEvent : PlayEvent("game_started")

class GameLoadedEvent(
    sessionId: String, gameId: String, gameVersion: Int, gameUrl: String?, playlistId: String?, songId: String,
    entryPoint: String, isPremiumUser: Boolean, progressionLevel: Int,
) : PlayEvent(
    "game_loaded", "session_id" to sessionId, "game_id" to gameId, "game_version" to gameVersion, "game_url" to gameUrl,
    "playlist_id" to playlistId, "song_id" to songId, "entry_point" to entryPoint, "premium" to isPremiumUser,
    "progression_level" to progressionLevel,
)

/**
 * detail1 to detail6 take any type, and null ones are left out, so the set of params sent varies
 * from one ad to the next.
 */
class AdWatchedEvent(
    sessionId: String, gameId: String, gameVersion: Int, gameUrl: String?, entryPoint: String, adType: String,
    detail1: Any?, detail2: Any?, detail3: Any?, detail4: Any?, detail5: Any?, detail6: Any?,
    isPremiumUser: Boolean, progressionLevel: Int,
) : PlayEvent(
    "ad_watched", "session_id" to sessionId, "game_id" to gameId, "game_version" to gameVersion, "game_url" to gameUrl,
    "entry_point" to entryPoint, "ad_type" to adType, "detail1" to detail1, "detail2" to detail2, "detail3" to detail3,
    "detail4" to detail4, "detail5" to detail5, "detail6" to detail6, "premium" to isPremiumUser,
    "progression_level" to progressionLevel,
)

/**
 * score and percent are always sent, while details, detail1 and detail2 appear only when not null.
 */
class GameResultEvent(
    sessionId: String, gameId: String, gameVersion: Int, gameUrl: String?, result: String, details: String?,
    score: Int, percent: Int, detail1: Any?, detail2: Any?, songId: String, entryPoint: String,
    isPremiumUser: Boolean, progressionLevel: Int,
) : PlayEvent(
    "game_result", "session_id" to sessionId, "game_id" to gameId, "game_version" to gameVersion, "game_url" to gameUrl,
    "result" to result, "details" to details, "score" to score, "percent" to percent, "detail1" to detail1,
    "detail2" to detail2, "song_id" to songId, "entry_point" to entryPoint, "premium" to isPremiumUser,
    "progression_level" to progressionLevel,
)

class ProgressionWinEvent(level: Int, gameId: String, score: Int, sessionId: String, gameUrl: String?) : PlayEvent(
    "progression_win", "level" to level, "game_id" to gameId, "score" to score, "session_id" to sessionId, "game_url" to gameUrl,
)
