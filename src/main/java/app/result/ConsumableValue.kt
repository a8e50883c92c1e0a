/*
 * Holds a value that take returns only once, atomically; later calls get null.
 */
package app.result

import java.util.concurrent.atomic.AtomicReference

class ConsumableValue<T>(value: T? = null) {
    private val valueRef = AtomicReference(value)

    fun take(): T? = valueRef.getAndSet(null)
}
