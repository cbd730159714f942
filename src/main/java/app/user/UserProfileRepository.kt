/*
 * Profile reads are flows, which callers collect for live values. Ids, tokens and the anonymous
 * flag are plain getters. Changes to user info and coins take a transform that is applied to the
 * current value.
 */
package app.user

import app.user.info.UserInfo
import app.user.model.FavoriteSong
import app.user.model.UnlockedSong
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's profile: account, coins, level and songs.
 */
interface UserProfileRepository {
    /**
     * The flow may carry null in place of user info.
     */
    fun getUserInfo(): Flow<UserInfo?>

    fun getUserId(): String?

    fun getIdToken(): String?

    fun isAnonymousUser(): Boolean

    fun getUnlockedSongs(): Flow<List<UnlockedSong>>

    fun getFavoriteSongs(): Flow<List<FavoriteSong>>

    fun getCoin(): Flow<Int>

    fun getCurrentLevel(): Flow<Int>

    suspend fun updateUserInfo(transform: suspend (UserInfo) -> UserInfo): UserInfo

    suspend fun updateCoin(transform: (Int) -> Int)

    suspend fun addUnlockedSong(songId: String, cost: Int)

    fun removeFavoriteSong(songId: String)

    fun addFavoriteSong(songId: String)

    fun getAnonymousKey(): String?

    fun unlockSong(songId: String)
}
