/*
 * Success carries a value; Failure carries an error that may be null.
 */
package core.result

sealed class ApiResult<out T> {
    class Success<T>(val value: T) : ApiResult<T>()

    class Failure(val error: Throwable?) : ApiResult<Nothing>()
}
