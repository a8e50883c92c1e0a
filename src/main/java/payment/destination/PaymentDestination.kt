/*
 * Payment route tags; PaymentNavigationMapper opens each in PaymentActivity, passing
 * isFirstAddition as a Bundle extra.
 */
package payment.destination

import routes.RouteTag

sealed class PaymentDestination : RouteTag {
	data object RegisteredPaymentMethodDestination : PaymentDestination()

	data class PaymentMethodSelectorDestination(val isFirstAddition: Boolean = false) : PaymentDestination()

	data object PaymentLoadingDestination : PaymentDestination()
}
