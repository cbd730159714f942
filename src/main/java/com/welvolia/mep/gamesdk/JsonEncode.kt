/*
 * Turns each backslash-quote pair \" into \\\", adding one escaping level.
 */
package com.welvolia.mep.gamesdk

fun String.jsonEncode(): String {
    return replace("\\\"", "\\\\\\\"")
}
