package insets

/** A screen edge whose system-bar inset a view keeps clear of. */
enum class Edge { Top }
