package app.events

import app.util.isNotTrue

fun buildException(message: String, stackTrace: String): Exception {
    val info = stackTrace.parse()
    // An empty parsed message leaves only the caller's message.
    val exception = if (info.message.isEmpty()) RuntimeException(message)
    else RuntimeException("$message: ${info.message}")
    // each frame's file becomes the element's file; its last path segment stands as the class
    exception.stackTrace = info.stackTraces.map { (file, line) ->
        val declaringClass = if (file.contains("/")) file.substringAfterLast("/") else file
        StackTraceElement(declaringClass, "", file, line)
    }.toTypedArray()
    return exception
}

fun String.isFrameLine() = startsWith("[") && contains(":")

/**
 * Lines starting with "stacktrace" are dropped. Non-frame lines are joined with " - " to form the
 * message.
 */
fun String.parse(): Info {
    val lines = split("\n").map { it.trim() }
        .filter { it.isNotBlank() && isNotTrue(it.startsWith("stacktrace")) }

    // lines that are not frames make up the message
    val message = lines.filter { isNotTrue(it.isFrameLine()) }.joinToString(" - ")

    // "[0] main@lib/a.dart:42" yields ("lib/a.dart", 42). Text after "@" with other than one ":"
    // is skipped.
    val clippedFrames = lines.filter { it.isFrameLine() }
        .map { line ->
            // expected as file:line after the last "@"
            line.substringAfterLast("@").split(":")
        }.filter { it.size == 2 }
        .map {
            // A non-numeric line number throws NumberFormatException.
            it[0] to it[1].toInt()
        }

    return Info(message = message, stackTraces = clippedFrames)
}
