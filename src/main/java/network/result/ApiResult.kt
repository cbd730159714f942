package network.result

/** The outcome of a server call: its data, or the error code and message it gave. */
sealed class ApiResult<out T> {
    class Success<T>(val data: T) : ApiResult<T>()
    class Error(val code: Int, val message: String?, val cause: Throwable?) : ApiResult<Nothing>()
}
