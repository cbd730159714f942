package analytics.tracking

/**
 * The analytics trackers that follow the signed-in user.
 */
class Tracking(val trackers: List<UserTracker>) {
    interface UserTracker {
        fun setUserId(userId: String)
    }
}
