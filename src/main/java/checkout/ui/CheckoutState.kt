/*
 * Holds the whole checkout screen state. It starts as loading, with no content and no pending
 * event.
 */
package checkout.ui

internal data class CheckoutState(
    val isLoading: Boolean = true,
    val uiState: CheckoutUiState? = null,
    val checkoutEvent: CheckoutEvent? = null,
)
