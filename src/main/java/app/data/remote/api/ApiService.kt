package app.data.remote.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The backend's file downloads (Retrofit; its base URL is the backend setting of whoever builds it).
 */
interface ApiService {
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody
}
