package recycler.list.adapter

enum class RowType { Row }

/** A row definition of a given kind. */
class TypedRowDef<T>(val type: RowType, matcher: (Any?) -> Boolean) : RowDef<T>(matcher)
