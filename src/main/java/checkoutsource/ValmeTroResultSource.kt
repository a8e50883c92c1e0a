package checkoutsource

import checkoutresult.PurchaseCheckoutResult
import kotlinx.coroutines.flow.SharedFlow

/**
 * The checkout results of one "purchase_checkout_module" scope, for the screens that started it.
 */
interface ValmeTroResultSource {
    val eventFlow: SharedFlow<PurchaseCheckoutResult>
}
