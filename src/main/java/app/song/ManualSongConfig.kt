/*
 * Immutable value holding two time windows with level URLs, two extra strings and an auto-content
 * flag.
 */
package app.song

data class ManualSongConfig(
    val startTime: Float,
    val endTime: Float,
    val leveUrl: String,
    val extraParams: String,
    val extraParams2: String,
    val startTime2: Float,
    val endTime2: Float,
    val levelUrl2: String,
    val isAutoContent: Boolean
)
