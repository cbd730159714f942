package features.account.model

/**
 * The backend tokens: the access token for the API, the link token for linking accounts.
 */
data class UserProfile(val accessToken: String? = null, val linkToken: String? = null)
