package app.payment.usecase

import app.payment.PaymentMethodUseCase
import domain.PaymentProviderUseCase
import featureflags.FeatureFlagUseCase

/**
 * Bound in `paymentModule` as [CheckoutConfig]; no file reads it yet. It holds what it is built with.
 */
class CheckoutConfigImpl(
    val featureFlagUseCase: FeatureFlagUseCase,
    val paymentMethodUseCase: PaymentMethodUseCase,
    val paymentProviderUseCase: PaymentProviderUseCase,
) : CheckoutConfig
