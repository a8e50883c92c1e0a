/*
 * The outcome of a payment: either Success wrapping Adyen action component data, or Failed with a
 * PaymentError.
 */
package app.checkout.model

import com.adyen.checkout.components.ActionComponentData
import payment.PaymentError

sealed class PaymentResult {
    data class Success(val data: ActionComponentData) : PaymentResult()

    data class Failed(val paymentError: PaymentError) : PaymentResult()
}
