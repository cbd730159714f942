package app.util

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlin.KotlinNullPointerException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSource
import retrofit2.Invocation

/**
 * Like [Call.execute], but suspends instead of blocking and returns the [Response].
 * Fails if the call fails, the HTTP status is unsuccessful, or the body is null. Also,
 * [Call.cancel] will be called if the coroutine is cancelled.
 */
suspend fun okhttp3.Call.awaitCall(): Response = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation {
        cancel() // Cancel the OkHttp call
    }
    // Enqueued through FirebasePerfOkHttpClient so the call is traced. The callbacks run on an
    // OkHttp thread, not the caller's.
    FirebasePerfOkHttpClient.enqueue(this, object : Callback {
        override fun onFailure(call: okhttp3.Call, e: IOException) {
            // A callback can still arrive after the coroutine is cancelled, so it is ignored once
            // the continuation is inactive.
            if (!continuation.isActive) {
                return
            }
            e.printStackTrace()
            continuation.resumeWithException(e)
        }

        override fun onResponse(call: okhttp3.Call, response: Response) {
            if (!continuation.isActive) {
                return
            }
            // HTTP 400-599 不合法但也不會丟出
            if (response.isSuccessful) {
                if (response.body == null) {
                    // Reads the Retrofit Invocation tag to name the interface method in the error
                    // message.
                    val apiClazz = call.request().tag(Invocation::class.java)!!.method()
                    val err = KotlinNullPointerException(
                        "Response from " +
                                apiClazz.declaringClass.name +
                                "." + apiClazz.name +
                                " was null but response body type was declared as non-null"
                    )
                    continuation.resumeWithException(err)
                    err.printStackTrace()
                } else {
                    // The response is passed on unclosed, so the caller must close it.
                    continuation.resume(response)
                }
            } else {
                // Non-2xx statuses become a RuntimeException rather than an IOException, so
                // callers that only catch IOException will not catch them.
                val error = RuntimeException("HTTP error ${response.code}: ${response.message}")
                response.close()
                error.printStackTrace()
                continuation.resumeWithException(error)
            }
        }
    })
}

/**
 * Downloads [url] on the IO dispatcher and passes the buffered response body to [block].
 */
suspend fun OkHttpClient.download(
    url: String,
    block: suspend (BufferedSource) -> Unit
) = withContext(Dispatchers.IO) {
    val request = Request.Builder()
        .url(url)
        .build()
    val response = newCall(request).awaitCall()
    if (!response.isSuccessful) throw IOException("Unexpected code $response")

    // The source, then the body, then the response are closed once block returns or throws.
    response.use {
        it.body!!.use { responseBody ->
            responseBody.source().use { bufferedSource ->
                block(bufferedSource)
            }
        }
    }
}
