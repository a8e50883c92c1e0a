/*
 * Builds the FeatureGatedTimer single from the feature-flag use case and a PerformanceTracker.
 */
package app.di10

import featureflags.FeatureFlagUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.usage.FeatureGatedTimer
import app.usage.PerformanceTracker

class PaymentServiceDefinition : (Scope, ParametersHolder) -> FeatureGatedTimer {

    override fun invoke(scope: Scope, params: ParametersHolder): FeatureGatedTimer {
        // PerformanceTracker is a factory, so the timer keeps whichever tracker was created at its
        // own first lookup.
        return FeatureGatedTimer(scope.get<FeatureFlagUseCase>(),
                scope.get<PerformanceTracker>())
    }
}
