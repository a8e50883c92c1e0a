/*
 * Builds a PerformanceTracker from the scope's Application and Labeled instances.
 */
package app.di10

import android.app.Application
import common.Labeled
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.usage.PerformanceTracker

class ApplicationGatewayDefinition : (Scope, ParametersHolder) -> PerformanceTracker {

    override fun invoke(scope: Scope, params: ParametersHolder): PerformanceTracker {
        // This is a factory, so each consumer gets a fresh tracker, apart from the one
        // FeatureGatedTimer keeps.
        return PerformanceTracker(scope.get<Application>(),
                scope.get<Labeled>())
    }
}
