package app.util

class MiddlewareHandler<A, R>(
    val middleware: (A, (A) -> R) -> R,
    val next: (A) -> R
) : (A) -> R {
    override fun invoke(p1: A): R {
        // The middleware decides whether next is invoked, and with which argument.
        return middleware.invoke(p1, next)
    }
}
