package payment.zalvono.link

import app.customer.CustomerUseCase
import app.featureflags2.ZalvoNoFeature
import featureflags.FeatureFlagUseCase

/**
 * Whether the transit card (ZalvoNo) feature is on: its flag `nol_pay`, for a signed-in customer.
 */
class ZalvoNoEnabler(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val customerUseCase: CustomerUseCase,
) {
    fun isEnabled(): Boolean = featureFlagUseCase.isEnabled(ZalvoNoFeature) && customerUseCase.isAuthenticated()
}
