package core.network

import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Adds the authorization header that a request to [url] needs.
 */
interface AuthorizationHeaderProvider {
    fun addAuthorizationHeader(url: HttpUrl, builder: Request.Builder)
}
