package observable

import kotlin.reflect.KProperty

/**
 * Base code for creating new observable properties
 */
abstract class ObservableProperty<V>(initialValue: V): ReadWriteDelegate<Any?, V> {

    private var value = initialValue

    /**
     * @return true to allow the property to change, false to prevent any change
     */
    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean {
        return true
    }

    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {

        val oldValue = this.value

        // A false result leaves the stored value unchanged and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }

        this.value = value

        // Runs after the new value is stored, so reading the property here returns the new value.
        afterChange(property, oldValue, value)
    }

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
