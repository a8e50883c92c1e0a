/*
 * Property delegate for BaseObservable classes that stores a value and calls notifyPropertyChanged
 * with bindingId when the value is set, optionally logging the change and running extraAction.
 */
package app.resources2

import androidx.databinding.BaseObservable
import kotlin.reflect.KProperty
import timber.log.Timber

class BindableProperty<T, TR : BaseObservable>(
    initialValue: T,
    private val bindingId: Int,
    private val isDebuggable: Boolean,
    private val alwaysNotify: Boolean,
    private val extraAction: ((T) -> Unit)?,
) {

    private var value: T = initialValue

    operator fun getValue(thisRef: TR, property: KProperty<*>): T = value

    /**
     * Logging and extraAction run only when the value changes. With alwaysNotify, the inner notify
     * is skipped and the one below fires on every set, so setting 5 over 5 still notifies once.
     */
    operator fun setValue(thisRef: TR, property: KProperty<*>, newValue: T) {
        if (value != newValue) {
            val oldValue = value
            value = newValue
            if (!alwaysNotify) {
                thisRef.notifyPropertyChanged(bindingId)
            }
            if (isDebuggable) {
                val kProperty = property.toString()
                val message = "notifyPropertyChanged[ref:$thisRef|prop:$kProperty]" +
                        "\n from [$oldValue] to [$newValue]"
                Timber.d(message)
            }
            extraAction?.invoke(newValue)
        }

        if (alwaysNotify) {
            thisRef.notifyPropertyChanged(bindingId)
        }
    }
}
