/*
 * Firestore user profile document whose properties put @PropertyName on both getter and setter, so
 * the stored keys follow the companion constants rather than the Kotlin property names.
 */
package features.data.model

import com.google.firebase.firestore.PropertyName

/**
 * Every parameter has a null default, which gives Firestore's deserializer a no-argument
 * constructor; fields missing from a document stay null.
 */
data class UserProfileModel(
    @get:PropertyName(fieldNameCoin) @set:PropertyName(fieldNameCoin) var coin: Int? = null,
    @get:PropertyName("currentLevel") @set:PropertyName("currentLevel") var currentLevel: Int? = null,
        @get:PropertyName(fieldNameFavoriteSongs) @set:PropertyName(fieldNameFavoriteSongs)
        var favoriteSongs: Map<String, Double>? = null,
        @get:PropertyName(fieldNameUnlockedSongs) @set:PropertyName(fieldNameUnlockedSongs)
        var unlockedSong: Map<String, Double>? = null,
        @get:PropertyName(fieldIsSynced) @set:PropertyName(fieldIsSynced) var isSynced: Boolean? = null
) {
    companion object {
        const val fieldNameCoin = "coin"
        const val fieldNameFavoriteSongs = "favorite_songs"
        const val fieldNameUnlockedSongs = "unlocked_song"
        const val fieldIsSynced = "is_synced"
        const val fieldCurrentLevel = "currentLevel"
    }
}
