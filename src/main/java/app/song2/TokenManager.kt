/*
 * Keeps a session's access token, refresh token and media URL in the "token" preferences and
 * renews them through TokenApi. ensureTokenIsRefresh tries three steps in order: it keeps an
 * access token that stays valid past the next hour, else it trades the stored refresh token, else
 * it requests a new token. Every successful answer is stored by saveTokens, which getAccessToken
 * and getMediaUrl then read. A user id stored by saveUserId goes into each later token request.
 */
package app.song2

import android.content.Context
import android.util.Base64
import androidx.core.content.edit
import app.util.getGosPreferences
import app.util.sharedExecution
import api.TokenApi
import music.api.model.GameSessionToken
import request.RefreshRequest
import request.TokenRequest
import org.json.JSONObject
import retrofit2.Response
import retrofit2.awaitResponse
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TokenManager(
    private val context: Context,
    private val appCoroutineScope: CoroutineScope,
    private val api: TokenApi,
) {
    private val prefs = context.getGosPreferences("token")

    /**
     * Runs on the IO dispatcher in the app scope's context, inside sharedExecution keyed
     * "app.ensureTokenIsRefresh".
     */
    suspend fun ensureTokenIsRefresh() =
        withContext(appCoroutineScope.coroutineContext + Dispatchers.IO) {
            sharedExecution("app.ensureTokenIsRefresh") {
                val accessToken = prefs.getString("access_token", null)
                if (accessToken != null) {
                    if (isTokenFresh(accessToken)) {
                        return@sharedExecution
                    }
                }

                val refreshToken = prefs.getString("refresh_token", null)
                if (refreshToken != null) {
                    val request = RefreshRequest(refreshToken = refreshToken)
                    val response = api.refreshToken(request).awaitResponse()
                    // A failed or bodiless refresh answer is not an error here; control falls
                    // through to initToken, which throws if that request also fails.
                    if (response.isSuccessful && response.body() != null) {
                        saveTokens(response)
                        return@sharedExecution
                    }
                }

                initToken()
            }
        }

    /**
     * Sends the same request as initToken but blocks the calling thread with execute, so it cannot
     * run on Android's main thread.
     */
    fun initTokenBlocking() {
        val gameId = "YOUR_GAME_ID"
        val deviceId = "android"
        // This is null when saveUserId was never called, and the request then carries no user id.
        val uid = prefs.getString("user_id", null)
        val request = TokenRequest(
            gameId = gameId,
            deviceId = deviceId,
            userId = uid
        )
        val response = api.getToken(request).execute()
        if (response.isSuccessful && response.body() != null) {
            saveTokens(response)
        } else {
            error("token can't be init")
        }
    }

    fun getAccessToken(): String? {
        return prefs.getString("access_token", null)
    }

    fun getMediaUrl(): String? {
        return prefs.getString("media_url", null)
    }

    suspend fun initToken() {
        val gameId = "YOUR_GAME_ID"
        val deviceId = "android"
        val uid = prefs.getString("user_id", null)
        val request = TokenRequest(
            gameId = gameId,
            deviceId = deviceId,
            userId = uid
        )
        val response = api.getToken(request).awaitResponse()
        if (response.isSuccessful && response.body() != null) {
            saveTokens(response)
        } else {
            error("token can't be init")
        }
    }

    /**
     * Reads the "exp" claim from the token's second, base64url-encoded (JWT) part and
     * checks that it lies more than an hour ahead.
     */
    private fun isTokenFresh(token: String): Boolean {
        // A token without a dot throws here instead of returning false, and so does a payload
        // lacking "exp".
        val bytes = Base64.decode(token.split(".")[1], Base64.URL_SAFE)
        val content = String(bytes, charset("utf-8"))
        val exp: Long = JSONObject(content).getLong("exp")
        val cal = Calendar.getInstance()
        cal.add(Calendar.HOUR, 1)
        val minDate = cal.time
        // exp is in seconds, hence the factor 1000; because after is strict, a token expiring
        // exactly one hour from now counts as stale.
        val date = Date(exp * 1000L)
        return date.after(minDate)
    }

    suspend fun reInitToken() {
        withContext(appCoroutineScope.coroutineContext + Dispatchers.IO) {
            sharedExecution("app.reInitToken") {
                // Clearing first means that if initToken then throws, no old token is left for
                // getAccessToken to return.
                prefs.edit {
                    remove("access_token")
                    remove("refresh_token")
                    remove("media_url")
                }

                initToken()
            }
        }
    }

    private fun saveTokens(response: Response<GameSessionToken>) {
        val body = response.body()
        prefs.edit {
            // Callers pass only responses with a non-null body; a null field still drops its key,
            // since putString with null acts as remove.
            putString("access_token", body?.token)
            putString("refresh_token", body?.refreshToken)
            putString("media_url", body?.media)
        }
    }

    fun saveUserId(userId: String) {
        prefs.edit {
            putString("user_id", userId)
        }
    }
}
