/*
 * Supplies a payment type string for given method details, or null, and a return URL.
 */
package payment2

import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails

interface AdyenPaymentMapper {
    fun getPaymentType(paymentMethod: PaymentMethodDetails): String?
    fun getReturnUrl(): String
}
