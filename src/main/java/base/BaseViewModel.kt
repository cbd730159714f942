package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.result.ApiResult
import retrofit2.HttpException

/** The screens' view model base: runs server requests in the view model's scope, on the main thread. */
open class BaseViewModel : ViewModel() {
    /** Runs [execute]; hands its data to [mapper], or its error code and message to [error]. */
    fun <T> launchRequest(
        name: String,
        execute: suspend () -> ApiResult<T>,
        mapper: (T) -> Unit,
        error: (Int, String?) -> Unit
    ): Job = viewModelScope.launch(CoroutineName(name)) {
        val result = try {
            execute()
        } catch (e: HttpException) {
            ApiResult.Error(e.code(), e.message(), e)
        } catch (e: java.io.IOException) {
            ApiResult.Error(-1, e.message, e)
        }
        when (result) {
            is ApiResult.Success -> mapper(result.data)
            is ApiResult.Error -> error(result.code, result.message)
        }
    }
}
