package logging

import timber.log.Timber

/**
 * The app's logger: every call goes to Timber, so nothing is written until GosApp plants a tree.
 */
object Logger {
    val instance: Logger get() = this

    fun log(message: String) = Timber.d(message)

    fun debug(message: String) = Timber.d(message)

    fun d(message: String) = Timber.d(message)

    fun d(throwable: Throwable) = Timber.d(throwable)

    fun info(message: String) = Timber.i(message)

    fun logInfo(message: String) = Timber.i(message)

    fun warn(message: String) = Timber.w(message)

    fun error(throwable: Throwable, message: String? = null) = Timber.e(throwable, message)

    fun e(throwable: Throwable, message: String? = null) = Timber.e(throwable, message)

    fun logError(throwable: Throwable, message: String? = null) = Timber.e(throwable, message)
}
