package observable

import kotlin.reflect.KProperty

/**
 * A delegate whose value can be read.
 *
 * @param T  the type of the thisRef
 * @param V  the type of the delegated property
 */
interface ReadOnlyDelegate<T, out V> {

    /**
     * Method is called by the Kotlin runtime when the delegated property is read
     */
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
