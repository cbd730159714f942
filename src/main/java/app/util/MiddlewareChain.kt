/*
 * Composes a handler with middlewares; wrapAll wraps in list order, so the last middleware runs
 * outermost.
 */
package app.util

fun <A, R> wrap(
    next: (A) -> R,
    middleware: (A, (A) -> R) -> R,
): (A) -> R {
    return MiddlewareHandler(middleware, next)
}

fun <A, R> wrapAll(
    next: (A) -> R,
    middlewares: List<(A, (A) -> R) -> R>,
): (A) -> R {
    var result = next
    for (middleware in middlewares) {
        result = wrap(result, middleware)
    }
    return result
}
