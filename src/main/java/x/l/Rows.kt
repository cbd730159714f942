package x.l

import q.a.a.p

enum class b { Row }

/** A row definition of a given kind. */
class a<T>(val type: b, matcher: (Any?) -> Boolean) : p<T>(matcher)
