package checkout.ui

import app.checkout.model.CheckoutInputData
import app.checkout.model.PaymentResult

/**
 * What the checkout sheet (CheckoutFragment) sends its view model.
 */
internal sealed interface CheckoutIntent {
    /** The sheet's arguments: the article to buy and the pay button's text. */
    data class Initialize(val checkoutInputData: CheckoutInputData) : CheckoutIntent

    /** The payment method row was tapped: the selection dialog opens. */
    data object Back : CheckoutIntent

    /** The sheet acted on the state's checkout event. */
    data object EventConsumed : CheckoutIntent

    /** The payment provider's screen came back. */
    data class PaymentResultReceived(val paymentResult: PaymentResult) : CheckoutIntent
}
