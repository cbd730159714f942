/*
 * Extras that copies the entries of initialExtras when it is created and then allows typed put and
 * get by key.
 */
package viewmodel

import viewmodel.Extras.ExtrasKey

class MutableExtras(
    initialExtras: Extras = Extras.EmptyExtras
) : Extras() {
    init {
        extras.putAll(initialExtras.extras)
    }

    override fun <T> get(key: ExtrasKey<T>): T? {
        return extras[key] as? T
    }

    /**
     * Putting a key that already exists replaces its earlier value.
     */
    fun <T> put(key: ExtrasKey<T>, t: T) {
        extras[key] = t
    }
}
