/*
 * Holds one game's id with its version, restart and loaded flags.
 */
package app.song2

data class GameEngineState(
    val gameId: String,
    val isV3: Boolean,
    val isRestartable: Boolean,
    val isLoaded: Boolean,
)
