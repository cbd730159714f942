package app.user.sync

import androidx.datastore.core.CorruptionException
import app.user.info.UserInfo
import dagger.Lazy
import features.data.database.AppDatabase

/**
 * The profile data kept on the device.
 */
class LocalUserProfile(val database: Lazy<AppDatabase>)

/**
 * Unreadable stored user info is replaced by an empty one.
 */
object UserInfoCorruptionFallback : (CorruptionException) -> UserInfo {
    override fun invoke(e: CorruptionException) = UserInfo()
}
