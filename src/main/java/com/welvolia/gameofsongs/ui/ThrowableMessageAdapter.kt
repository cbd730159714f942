package com.welvolia.gameofsongs.ui

/**
 * Wraps a Throwable-to-String function so it can be used where a CharSequence result is expected.
 */
class ThrowableMessageAdapter(
    private val toMessage: (Throwable) -> String
) : (Throwable) -> CharSequence {

    override fun invoke(throwable: Throwable): CharSequence {
        return toMessage(throwable)
    }
}
