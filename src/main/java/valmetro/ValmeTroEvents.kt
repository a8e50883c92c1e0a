/*
 * Relays checkout results through one shared flow: emitResult and emitPurchaseResult push into it,
 * eventFlow exposes it read-only, and results narrows it to purchases.
 */
package valmetro

import checkout.PurchaseCheckoutResultSource
import checkoutresult.PurchaseCheckoutResult
import checkoutsource.ValmeTroResultSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import valmetro.result.ValmeTroResult

class ValmeTroEvents : ValmeTroResultSource, PurchaseCheckoutResultSource {
    /**
     * With no replay or buffer, emit suspends until subscribers take the value, and a result
     * emitted while nothing collects is lost.
     */
    private val events = MutableSharedFlow<PurchaseCheckoutResult>()
    override val eventFlow: SharedFlow<PurchaseCheckoutResult> = events.asSharedFlow()

    /** The purchases only: a method picked in the selection dialog ends no checkout. */
    override fun results(): Flow<PurchaseCheckoutResult> = eventFlow.filterIsInstance<ValmeTroResult.Purchased>()

    suspend fun emitResult(result: PurchaseCheckoutResult) {
        events.emit(result)
    }

    /**
     * Same as emitResult: both feed one flow.
     */
    suspend fun emitPurchaseResult(result: PurchaseCheckoutResult) {
        events.emit(result)
    }
}
