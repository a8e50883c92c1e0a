/*
 * Screen state; each null field means no completion attempt has set it yet.
 */
package app.adyen.complete

data class AdyenPaymentCompleteState(
    val isLoading: Boolean? = null,
    val isAsyncProcessing: Boolean? = null,
    val error: Throwable? = null,
)
