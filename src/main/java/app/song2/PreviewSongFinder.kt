/*
 * Fetches a song list for the id and returns the entry with the same id, or null if none matches.
 */
package app.song2

import music.api.model.SongResponse

fun previewSongFinder(
    songManager: SongManager
): suspend (String) -> SongResponse? {
    return { input ->
        songManager.bcsApi.fetchSongList(
            id = input,
            gameId = "YOUR_GAME_ID"
        ).data?.firstOrNull {
            it.id == input
        }
    }
}
