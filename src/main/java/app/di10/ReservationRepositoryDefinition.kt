/*
 * Builds the GeoRuleRepository single from the ZoneRepository and the FeatureGatedTimer single.
 */
package app.di10

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ride.map.GeoRuleRepository
import app.usage.FeatureGatedTimer
import zone.ZoneRepository

class ReservationRepositoryDefinition : (Scope, ParametersHolder) -> GeoRuleRepository {

    override fun invoke(scope: Scope, params: ParametersHolder): GeoRuleRepository {
        // The module also binds this instance to MapInteractionSource, so ZoneGuard receives it
        // too.
        return GeoRuleRepository(scope.get<ZoneRepository>(),
                scope.get<FeatureGatedTimer>())
    }
}
