/*
 * Builds the analytics middleware list: one duplicate filter, five duration middlewares that each
 * pair a stage's start and end event names, and a session id tagger. Each call returns new
 * instances, so no state is shared between lists.
 */
package game.analytics

import app.events.Event as AppEvent

object MiddlewareFactory {
    fun createMiddlewares(): List<(AppEvent, (AppEvent) -> Unit) -> Unit> = listOf(
        DuplicateEventFilter(),
        DurationMiddleware(
            "download_game_start",
            "download_game_end"
        ),
        DurationMiddleware(
            "unzip_game_start",
            "unzip_game_end"
        ),
        DurationMiddleware(
            "load_audio_start",
            "load_audio_end"
        ),
        DurationMiddleware(
            "load_game_start",
            "load_game_end"
        ),
        DurationMiddleware(
            "engine_load_game_start",
            "engine_load_game_end"
        ),
        SessionIdMiddleware()
    )
}
