package app.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import task.CoroutineTask
import task.Task

/** Runs [block] in [context]; its failure goes to the task's error handler. */
fun CoroutineScope.launchTask(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Task {
    val task = CoroutineTask()
    task.job = launch(context + CoroutineExceptionHandler { _, e -> task.fail(e) }, block = block)
    return task
}

fun logError(throwable: Throwable) = Logger.e(throwable)
