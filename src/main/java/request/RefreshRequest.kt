/*
 * JSON request body carrying a refresh token, which Gson writes under the key refresh_token.
 */
package request

import com.google.gson.annotations.SerializedName

data class RefreshRequest(@SerializedName("refresh_token") val refreshToken: String)
