package app.payment.usecase

import app.payment.PaymentMethodUseCase
import app.schedulers.SchedulerProvider
import featureflags.FeatureFlagUseCase

/**
 * Bound in `paymentModule`; no file reads it yet. It holds what it is built with.
 */
class WalletPaymentUseCase(
    val paymentMethodUseCase: PaymentMethodUseCase,
    val featureFlagUseCase: FeatureFlagUseCase,
    val schedulerProvider: SchedulerProvider,
)
