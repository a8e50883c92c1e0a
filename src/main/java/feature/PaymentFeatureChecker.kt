package feature

import featureflags.FeatureFlagUseCase
import features.FeatureChecker

/**
 * Bound in `paymentModule` as [FeatureChecker]; no file reads it yet. It holds what it is built with.
 */
class PaymentFeatureChecker(val featureFlagUseCase: FeatureFlagUseCase) : FeatureChecker
