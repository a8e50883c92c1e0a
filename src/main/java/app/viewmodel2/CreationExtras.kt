/*
 * Typed key-value bag passed to view-model initializers; get returns null for a missing key.
 */
package app.viewmodel2

abstract class CreationExtras {

    interface Key<T>

    abstract operator fun <T : Any?> get(key: Key<T>): T?

    // Extras that hold no values.
    object EmptyExtras : CreationExtras() {
        override fun <T : Any?> get(key: Key<T>): T? = null
    }

    /**
     * MutableCreationExtras reads and copies this map, but EmptyExtras.get never consults it.
     */
    val extras: MutableMap<Key<*>, Any?> = mutableMapOf()
}
