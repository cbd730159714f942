/*
 * Immutable song record with audio and level URLs, identity and display strings, a time window,
 * and a nullable decryption key and IV.
 */
package app.song

data class SongModel(
    val mp3Url: String,
    val levelUrl: String,
    val isAutoContent: Boolean,
    val songId: String,
    val songName: String,
    val artistName: String,
    val thumbnailUrl: String,
    val startTime: Float,
    val endTime: Float,
    val extraParam: String,
    val decryptKey: String?,
    val decryptIv: String?
)
