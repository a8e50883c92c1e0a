/*
 * Immutable UI state for adding a payment method. The flags choose which sections show; by default
 * only the header is visible, with no PayPal and no local method.
 */
package app.payment.state

import com.aldenor.shell.model.InfoCardModel

data class AddPaymentMethodState(
    val isHeaderVisible: Boolean = true,
    val isGooglePayVisible: Boolean = false,
    val isCreditCardVisible: Boolean = false,
    val isPaymentBannerEnabled: Boolean = false,
    val paymentOptionsModel: PaymentOptionsModel = PaymentOptionsModel(
        hasPayPal = false,
        localPaymentMethod = null
    ),
    val paymentInfo: List<InfoCardModel> = emptyList(),
    val isPaypalSelected: Boolean = false,
)
