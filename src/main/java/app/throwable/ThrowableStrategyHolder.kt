/*
 * Holds one shared ThrowableSuppressor, created as a ThrowableStrategyImpl when the object first
 * loads.
 */
package app.throwable

import impl.ThrowableStrategyImpl

object ThrowableStrategyHolder {
    @JvmField
    val strategy: ThrowableSuppressor = ThrowableStrategyImpl()
}
