/*
 * Debug logging helpers for tasks: log forwards to logTask, which writes the queue name, the
 * padded status and the task name.
 */
package app.task

import logging.Logger as AppLogger

fun log(task: Task, queue: TaskQueue, status: String) {
    logTask(task, queue, status)
}

fun formatDuration(timeNanos: Long): String {
    // Rounds to the nearest unit, and subtracts for negatives because integer division truncates
    // toward zero.
    val duration = when {
        timeNanos <= -999500000 -> "${(timeNanos - 500000000) / 1000000000} s "
        timeNanos <= -999500 -> "${(timeNanos - 500000) / 1000000} ms"
        timeNanos <= 0 -> "${(timeNanos - 500) / 1000} \u00B5s"
        timeNanos < 999500 -> "${(timeNanos + 500) / 1000} \u00B5s"
        // For example, 1500000 ns gives (1500000 + 500000) / 1000000 = 2, shown as "2 ms" and
        // padded to six characters.
        timeNanos < 999500000 -> "${(timeNanos + 500000) / 1000000} ms"
        else -> "${(timeNanos + 500000000) / 1000000000} s "
    }
    return String.format("%6s", duration)
}

fun logTask(
    task: Task,
    queue: TaskQueue,
    status: String
) {
    AppLogger.debug(
        queue.name + " " + String.format("%-22s", status) + ": " + task.name
    )
}
