package core.network

import core.result.ApiResult
import kotlinx.coroutines.CancellationException

/**
 * Runs an API call and wraps its outcome; a cancellation still cancels.
 */
class RequestHelper {
    suspend fun <T> make(call: suspend () -> T): ApiResult<T> = try {
        ApiResult.Success(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }
}
