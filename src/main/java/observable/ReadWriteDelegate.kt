package observable

import kotlin.reflect.KProperty

/**
 * A delegate whose value can be read and written.
 *
 * @param T  the type of the thisRef
 * @param V  the type of the delegated property
 */
interface ReadWriteDelegate<T, V>: ReadOnlyDelegate<T, V> {

    /**
     * Method is called by the Kotlin runtime when the delegated property is read
     */
    override operator fun getValue(thisRef: T, property: KProperty<*>): V

    /**
     * Method is called by the Kotlin runtime when a value is assigned to the delegated property
     */
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)

}
