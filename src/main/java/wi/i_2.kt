package wi

/**
 * Ordinals follow declaration order, PUBLIC 0 to PRIVATE 3; reordering changes compareTo.
 */
enum class i_2 {PUBLIC,PROTECTED,INTERNAL, PRIVATE}
