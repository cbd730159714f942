/*
 * Holds the tokens in one immutable UserProfile that update replaces as a whole; update is
 * synchronized, but the getters are not.
 */
package features.account

import features.account.model.UserProfile

/**
 * The signed-in user's backend tokens.
 */
class AuthProfile {
    private var profile = UserProfile()

    @Synchronized
    fun update(transform: UserProfile.() -> UserProfile): UserProfile = profile.transform().also { profile = it }

    fun getLinkToken() = profile.linkToken

    fun getAccessToken() = profile.accessToken
}
