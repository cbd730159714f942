/*
 * Abstract typed key-value holder. Subclasses read the shared map through get(), and EmptyExtras
 * returns null for every key.
 */
package viewmodel

abstract class Extras {
    private val _extras = mutableMapOf<ExtrasKey<*>, Any?>()
    abstract fun <T> get(key: ExtrasKey<T>): T?

    interface ExtrasKey<T>

    val extras get() = _extras

    object EmptyExtras : Extras() {
        override fun <T> get(key: ExtrasKey<T>): T? = null
    }
}
