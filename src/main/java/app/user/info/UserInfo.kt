package app.user.info

/**
 * The user's account details kept on the device (user_info.db); empty until the user signs in.
 */
data class UserInfo(val name: String = "", val avatarUrl: String = "")
