/*
 * Actions the payment selection dialog sends to its view model: setting input data, adding a new
 * method, or going back.
 */
package payment.selection

import app.checkout.model.CheckoutInputData

sealed interface PaymentSelectAction {
    data class SetInputData(val checkoutInputData: CheckoutInputData) : PaymentSelectAction
    data object AddNewPaymentMethod : PaymentSelectAction
    data object Back : PaymentSelectAction
}
