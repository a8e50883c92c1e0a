/*
 * Builds VehicleHelper for Koin with its single RideAnalyticsTracker dependency from the calling
 * scope. The definition parameters are ignored.
 */
package app.di11

import app.analytics.RideAnalyticsTracker
import ev.VehicleHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProviderDefinition : Function2<Scope, ParametersHolder, VehicleHelper> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): VehicleHelper {
        return VehicleHelper(
            p1.get<RideAnalyticsTracker>(),
        )
    }
}
