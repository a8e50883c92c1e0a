package app.payment.usecase

import app.payment.PaymentMethodUseCase
import domain.PaymentDetailsUseCase
import payment.session.PaymentDetailsStore

/**
 * Bound in `paymentModule` as [PaymentDetailsUseCase]; no file reads it yet. It holds what it is built with.
 */
internal class PaymentDetailsUseCaseImpl(
    val paymentMethodUseCase: PaymentMethodUseCase,
    val paymentDetailsStore: PaymentDetailsStore,
) : PaymentDetailsUseCase
