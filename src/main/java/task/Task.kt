package task

import kotlinx.coroutines.Job

/** Work started in a coroutine. */
interface Task {
    val job: Job
}

/** A task whose failure goes to the handler given to [onError], even if it failed before that. */
class CoroutineTask : Task {
    override lateinit var job: Job
    private var error: Throwable? = null
    private var handler: ((Throwable) -> Unit)? = null

    @Synchronized
    fun onError(handler: (Throwable) -> Unit) {
        this.handler = handler
        error?.let(handler)
    }

    @Synchronized
    fun fail(error: Throwable) {
        this.error = error
        handler?.invoke(error)
    }
}
