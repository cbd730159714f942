package features.authentication.data.api

import features.authentication.data.model.SignInRequest
import features.authentication.data.model.SignInResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's sign-in (Retrofit; its base URL is the backend setting of whoever builds it).
 */
interface AuthApi {
    @POST("v1/auth/signin")
    suspend fun signIn(@Body request: SignInRequest): SignInResponse
}
