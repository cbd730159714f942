/*
 * Turns any throwable into its full stack trace text, including its causes.
 */
package com.welvolia.gameofsongs.ui

class ThrowableToMessage : (Throwable) -> String {

    override fun invoke(throwable: Throwable): String {
        return throwable.stackTraceToString()
    }
}
