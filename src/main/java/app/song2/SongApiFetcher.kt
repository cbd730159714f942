/*
 * Wraps the API's single-song fetch as a suspend function taking the song id.
 */
package app.song2

import music.api.model.SongResponse

/**
 * Factory function for songApiFetcher.
 */
fun songApiFetcher(songManager: SongManager): suspend (String) -> SongResponse {
    return { input -> songManager.bcsApi.fetchSong(input) }
}
