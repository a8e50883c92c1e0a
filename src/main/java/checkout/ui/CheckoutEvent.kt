package checkout.ui

import com.adyen.checkout.components.model.payments.response.Action

/**
 * A one-time step the checkout sheet takes: the payment provider's action to run, or the end of the
 * checkout.
 */
internal sealed interface CheckoutEvent {
    data class LaunchAction(val action: Action) : CheckoutEvent

    data object Dismiss : CheckoutEvent
}
