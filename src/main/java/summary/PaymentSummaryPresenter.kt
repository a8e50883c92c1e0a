package summary

import app.payment.PaymentMethodUseCase
import app.resources2.ResourceProvider

/**
 * Bound in `paymentModule`; no file reads it yet. It holds what it is built with.
 */
class PaymentSummaryPresenter(
    val paymentMethodUseCase: PaymentMethodUseCase,
    val resourceProvider: ResourceProvider,
)
