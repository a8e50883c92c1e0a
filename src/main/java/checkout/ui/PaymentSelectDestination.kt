package checkout.ui

import app.checkout.model.CheckoutInputData
import routes.RouteTag

/**
 * The payment method selection dialog (PaymentSelectDialog) for the checkout of [checkoutInputData].
 */
data class PaymentSelectDestination(val checkoutInputData: CheckoutInputData) : RouteTag
