/*
 * A callable that passes each argument, together with next, to middleware.
 */
package app.util

class MiddlewareHandler<A, R>(
    val middleware: (A, (A) -> R) -> R,
    val next: (A) -> R
) : (A) -> R {
    override fun invoke(argument: A): R {
        return middleware.invoke(argument, next)
    }
}
