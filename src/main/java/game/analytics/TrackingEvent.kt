/*
 * Defines the closed set of loading-funnel events, each fixing its wire name and a param map built
 * at construction. The _start and _end name pairs match the pairs DurationMiddleware is set up
 * with, and end events report an ExitCode as its integer plus a description that defaults to
 * empty.
 */
package game.analytics

import app.events.Event as AppEvent
import com.welvolia.mep.gamesdk.model.GameMode

/**
 * Implements AppEvent by overriding name and params from constructor arguments, so subclasses only
 * supply values.
 */
sealed class TrackingEvent(
    override val name: String,
    override val params: Map<String, Any>
) : AppEvent {
    class DownloadGameEnd(exitCode: ExitCode, description: String = "") : TrackingEvent(
        name = "download_game_end",
        params = mapOf(
            "exit_code" to exitCode.code,
            "description" to description
        )
    )

    /**
     * Start events without params are singletons, so every use passes the same instance.
     */
    object DownloadGameStart : TrackingEvent(
        name = "download_game_start",
        params = emptyMap()
    )

    class LoadGameEnd(
        exitCode: ExitCode,
        description: String = "",
    ) : TrackingEvent(
        name = "load_game_end",
        params = mapOf(
            "exit_code" to exitCode.code,
            "description" to description
        )
    )

    object LoadGameStart : TrackingEvent(
        name = "load_game_start",
        params = emptyMap()
    )


    /**
     * Success sends result "success", while Fail sends whatever string it is given and exposes it
     * as a property.
     */
    sealed class GameSessionLoadDone(
        result: String,
    ) : TrackingEvent(
        name = "game_session_load_done",
        params = mapOf(
            "result" to result
        )
    ) {
        object Success : GameSessionLoadDone("success")

        data class Fail(val result: String) : GameSessionLoadDone(result)
    }

    /**
     * Its name is the one DuplicateEventFilter clears on, and SessionIdMiddleware opens a new
     * session when it sees this class.
     */
    class GameSongSessionStart(gameMode: GameMode) : TrackingEvent(
        name = "game_song_session_start",
        params = mapOf(
            "tech_game_mode" to gameMode.value
        )
    )

    /**
     * is_encrypt is sent as 1 or 0 rather than as a Boolean.
     */
    class LoadAudioEnd(
        exitCode: ExitCode,
        isEncrypt: Boolean,
        description: String = "",
    ) : TrackingEvent(
        name = "load_audio_end",
        params = mapOf(
            "exit_code" to exitCode.code,
            "description" to description,
            "is_encrypt" to if (isEncrypt) 1 else 0
        )
    )

    object LoadAudioStart : TrackingEvent(
        name = "load_audio_start",
        params = emptyMap()
    )

    object SongLoadDone : TrackingEvent(
        name = "song_load_done",
        params = emptyMap()
    )

    object EngineLoadGameStart : TrackingEvent(
        name = "engine_load_game_start",
        params = emptyMap()
    )

    class EngineLoadGameEnd(
        exitCode: ExitCode,
        description: String = "",
    ) : TrackingEvent(
        name = "engine_load_game_end",
        params = mapOf(
            "exit_code" to exitCode.code,
            "description" to description
        )
    )

    /**
     * Carries a duration measured by the caller, since no DurationMiddleware is set up for
     * song_request.
     */
    class SongRequest(exitCode: ExitCode, duration: Float) : TrackingEvent(
        name = "song_request",
        params = mapOf(
            "exit_code" to exitCode.code,
            "duration" to duration
        )
    )

    object UnzipGameStart : TrackingEvent(
        name = "unzip_game_start",
        params = emptyMap()
    )

    class UnzipGameEnd(
        exitCode: ExitCode,
        description: String = "",
    ) : TrackingEvent(
        name = "unzip_game_end",
        params = mapOf(
            "exit_code" to exitCode.code,
            "description" to description
        )
    )
}
