package app.payment.model

import app.payment.PaymentMethodUseCase
import card.PaymentCardSource

/**
 * Bound in `paymentModule` as [PaymentCardSource]; no file reads it yet. It holds what it is built with.
 */
class PaymentCardRepository(val paymentMethodUseCase: PaymentMethodUseCase) : PaymentCardSource
