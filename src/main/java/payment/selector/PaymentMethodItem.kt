/*
 * Defines the two kinds of selector entry: a named method with string and drawable resource ids
 * and a preselection value, and a bare credit card entry.
 */
package payment.selector

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.aldenor.payment.contract.model.PaymentMethodPreselection

sealed class PaymentMethodItem {
    data class PaymentMethodType(
        val isPopular: Boolean,
        @StringRes val paymentMethodNameRes: Int,
        @DrawableRes val icon: Int,
        val paymentMethodType: PaymentMethodPreselection,
    ) : PaymentMethodItem()

    data class CreditCardType(val isPopular: Boolean) : PaymentMethodItem()
}
