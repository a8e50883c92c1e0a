/*
 * Dialog state that starts out loading with no UI model until the view model supplies one.
 */
package payment.selection

data class PaymentSelectState(
    val isLoading: Boolean = true,
    val uiState: PaymentSelectUiModel? = null
)
