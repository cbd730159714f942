/*
 * Builds an eager list of the array's elements, casting each to T unchecked.
 */
package app.util

import org.json.JSONArray

inline fun <T> JSONArray.asIterable(): Iterable<T> {
    return (0 until this.length()).map { this.get(it) as T }
}
