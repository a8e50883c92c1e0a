/*
 * Finishes adding an Adyen payment method after a redirect. The redirect event's URI becomes a
 * completion payload, which is sent through the payment use case. The outcome is written into
 * screen state and reported to the tracker. Each tracking call sends whatever value the shared
 * companion tag holds when the result arrives.
 */
package app.adyen.complete

import android.net.Uri
import app.coroutines.singleToSuspendable
import app.payment.PaymentMethodUseCase
import app.tracking.DrateZoAnalyticsTracker as PaymentDrateZoContract
import app.result.TierResult as OperationResult
import app.result.isSuccess
import app.result.requireError
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.shell.model.CompleteAdyenPaymentPayload
import com.aldenor.shell.model.CompleteAdyenPaymentPayloadDetails
import com.aldenor.shell.model.StatusCode

class AdyenPaymentCompleteViewModel(
    private val paymentTracker: PaymentDrateZoContract,
    private val paymentMethodUseCase: PaymentMethodUseCase,
) : BaseUdfViewModel<AdyenPaymentCompleteEvent, AdyenPaymentCompleteState>(
    AdyenPaymentCompleteState()
) {
    private val logTag = "AdyenPaymentCompleteVM"
    override val screenName: String
        get() = logTag

    /**
     * A null URI or absent query parameters leave both payload fields null, and the request is
     * still sent.
     */
    fun completeAddingPaymentMethod(uri: Uri?) {
        val redirectResult = uri?.getQueryParameter("redirectResult")
        val threeDSResult = uri?.getQueryParameter("threeDSResult")
        val payload = CompleteAdyenPaymentPayload(
            CompleteAdyenPaymentPayloadDetails(
                redirectResult,
                threeDSResult,
            )
        )
        // Loading is set before the task launches, so it is already true while the request runs.
        updateState { it.copy(isLoading = true) }
        launchTask {
            val result = paymentMethodUseCase.completeAdyenPayment(payload).singleToSuspendable()
            if (result.isSuccess()) {
                // Success data is read as a StatusCode: 202 gives isAsyncProcessing = true, and
                // 200 gives false.
                val statusCode = ((result as OperationResult.Success).data as StatusCode).code
                updateState {
                    it.copy(
                        isLoading = false,
                        // 202 means the payment is still being processed asynchronously
                        isAsyncProcessing = statusCode == 202,
                    )
                }
                paymentTracker.trackPaymentCompleted(tag)
            } else {
                val error = result.requireError()
                // A null error message falls back to the error's toString().
                paymentTracker.trackPaymentFailed(tag, error.message ?: error.toString())
                updateState {
                    it.copy(
                        isLoading = false,
                        error = error,
                    )
                }
            }
        }
    }

    /**
     * Each event kind is routed to its handler.
     */
    override fun handleViewEvent(event: AdyenPaymentCompleteEvent) {
        when (event) {
            is AdyenPaymentCompleteEvent.OnRedirect -> completeAddingPaymentMethod(event.uri)
        }
    }

    companion object {
        /**
         * Shared across every instance and read only at tracking time.
         */
        var tag: String? = null
    }
}
