/*
 * Holds the texts and payment method bound once checkout content is ready. A null
 * activePaymentMethod shows the placeholder in the payment row.
 */
package checkout.ui

import android.text.SpannableString
import app.checkout.model.PaymentMethodItem

internal data class CheckoutUiState(
    val ctaText: String,
    val holdFeeWarningText: SpannableString,
    val isPelsaLin: Boolean,
    val termsAndConditionText: SpannableString,
    val activePaymentMethod: PaymentMethodItem?,
)
