package coroutines

/**
 * Declaration order fixes each constant's ordinal, so reordering changes ordinal values.
 */
enum class CharDecodeState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
