/*
 * Writable extras that start with a copy of another instance's entries and accept new values
 * through indexed assignment.
 */
package app.viewmodel2

class MutableCreationExtras(initialExtras: CreationExtras = EmptyExtras) : CreationExtras() {

    init {
        // Entries are copied into this instance's own map, so later set calls leave initialExtras
        // unchanged.
        extras.putAll(initialExtras.extras)
    }

    override fun <T : Any?> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as? T
    }

    operator fun <T> set(key: Key<T>, t: T) {
        extras[key] = t
    }
}
