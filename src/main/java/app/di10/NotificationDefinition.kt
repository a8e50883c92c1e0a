/*
 * Builds the ZoneGuard single. Its MapInteractionSource resolves to the GeoRuleRepository single,
 * because the module binds that type to it.
 */
package app.di10

import interaction.MapInteractionSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import zone.ZoneRepository
import zoneguard.ZoneGuard

class NotificationDefinition : (Scope, ParametersHolder) -> ZoneGuard {

    override fun invoke(scope: Scope, params: ParametersHolder): ZoneGuard {
        return ZoneGuard(scope.get<MapInteractionSource>(),
                scope.get<ZoneRepository>())
    }
}
