package checkout.ui

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells the purchase checkout that the rider picked a payment method in the selection dialog, so it
 * shows the new one (one instance for the checkout's screens: valmetro.module binds it as a single).
 */
class ValmeTroAnalytics {
    private val selections = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val paymentSelections: SharedFlow<Unit> = selections.asSharedFlow()

    fun notifyPaymentSelected() {
        selections.tryEmit(Unit)
    }
}
