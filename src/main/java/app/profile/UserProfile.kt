package app.profile

import kotlinx.coroutines.flow.Flow

/** The signed-in user's profile. */
interface UserProfile {
    fun coinsFlow(): Flow<Int>
}
