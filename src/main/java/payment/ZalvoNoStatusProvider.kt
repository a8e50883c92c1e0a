package payment

import app.payment.state.PaymentOptionsModel

/**
 * Supplies the nol pay status as a payment options model, via a suspending call.
 */
interface ZalvoNoStatusProvider {
    suspend fun getZalvoNoStatus() : PaymentOptionsModel
}
