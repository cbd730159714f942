/*
 * Loads preview audio bytes for an id by fetching the song, downloading the audio, and caching the
 * song response under the built key before returning the bytes. When a variant is found, the file
 * at its content URL is decrypted with its key and IV; otherwise the file at the MP3 asset path is
 * read as unencrypted bytes.
 */
package app.song2

import com.welvolia.mep.gamesdk.decrypt.decrypt
import music.api.model.SongResponse

fun songPreviewBytesLoader(
    fetchSong: suspend (String) -> SongResponse?,
    songManager: SongManager,
    keyBuilder: (String) -> String
): suspend (String) -> ByteArray {
    return { input ->
        val song = fetchSong(input)
            ?: throw IllegalArgumentException("No song preview for $input")
        val variant = songManager.findVariant(song, "YOUR_GAME_ID")
        if (variant != null) {
            val key = variant.decryptKey!!
            val iv = variant.decryptIv!!
            val filePath = variant.contentUrl!!
            val fileFromURL = songManager.fileManager.fetch(filePath)
            val bytes = decrypt(fileFromURL, key, iv)
            cacheSongResponse(song = song, id = input, songManager = songManager, keyBuilder = keyBuilder)
            bytes
        } else {
            val filePath = song.resolveAssetPath("YOUR_GAME_ID", "MP3")
            val fileFromURL = songManager.fileManager.fetch(filePath)
            val bytes = fileFromURL.readBytes()
            cacheSongResponse(song = song, id = input, songManager = songManager, keyBuilder = keyBuilder)
            bytes
        }
    }
}
