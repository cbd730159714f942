/*
 * Returns a new HashMap of this map plus the pairs; a later pair wins on an equal key.
 */
package app.events

fun <K, V> Map<K, V>.plusPairs(vararg pairs: Pair<K, V>): HashMap<K, V> {
    val mutableMap: HashMap<K, V> = HashMap(size + pairs.size)
    mutableMap.putAll(this)

    for ((key, value) in pairs) {
        mutableMap[key] = value
    }
    return mutableMap
}
