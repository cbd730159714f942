/*
 * Describes each performance trace the app can record as a name plus string-convertible
 * attributes, which PerformanceTracer reads when starting a trace and uses as the key when
 * stopping it. Fixed traces are singleton objects; per-game and per-screen traces are data classes
 * whose id becomes an attribute. PageLoadTrace and PageLoadDefaultTrace share one name, so they
 * map to the same running trace.
 */
package app.perf.trace

sealed class PerformanceTrace(
    private val initialTraceName: String,
    val attributes: Map<String, Any> = emptyMap(),
) {
    /**
     * Defaults to the constructor name; only NameTrace overrides it, with the same value.
     */
    open val traceName: String get() = initialTraceName

    object TtiTrace : PerformanceTrace(initialTraceName = "trace_tti")

    object InitTrace : PerformanceTrace(initialTraceName = "trace_init")

    object DownloadGameTrace : PerformanceTrace(initialTraceName = "trace_download_game")

    /**
     * The game id becomes the "game_id" attribute; two instances with equal ids compare equal.
     */
    data class GameEngineLoadTrace(val gameId: String) : PerformanceTrace(
        initialTraceName = "trace_load_game_engine",
        attributes = mapOf("game_id" to gameId),
    ) {
        override fun toString(): String = "GameEngineLoad(gameId=$gameId)"
    }

    data class SongLoadDoneTrace(val gameId: String) : PerformanceTrace(
        initialTraceName = "trace_song_load_done",
        attributes = mapOf("game_id" to gameId),
    ) {
        override fun toString(): String = "SongLoadDone(gameId=$gameId)"
    }

    data class SongLoadTrace(val gameId: String) : PerformanceTrace(
        initialTraceName = "trace_song_load",
        attributes = mapOf("game_id" to gameId),
    ) {
        override fun toString(): String = "SongLoad(gameId=$gameId)"
    }

    data class PageLoadTrace(val screenName: String) : PerformanceTrace(
        initialTraceName = "trace_page_load",
        attributes = mapOf("screen_name" to screenName),
    ) {
        override fun toString(): String = "PageLoadingStart(screenName=$screenName)"
    }

    object PageLoadDefaultTrace : PerformanceTrace(initialTraceName = "trace_page_load")

    data class NameTrace(val customName: String) : PerformanceTrace(
        initialTraceName = customName,
    ) {
        override val traceName: String get() = customName

        /**
         * The string form differs from the bare trace name.
         */
        override fun toString(): String = "Name(name=$traceName)"
    }
}
