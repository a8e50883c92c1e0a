/*
 * Wraps the single MapInteractionRelay in a new MapboxInteractionReporter, which the module also
 * hands out whenever EventListener is requested.
 */
package app.di10

import app.map.interaction.MapInteractionRelay
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ride.map.MapboxInteractionReporter

class BookingDefinition : (Scope, ParametersHolder) -> MapboxInteractionReporter {

    override fun invoke(scope: Scope, params: ParametersHolder): MapboxInteractionReporter {
        return MapboxInteractionReporter(scope.get<MapInteractionRelay>())
    }
}
