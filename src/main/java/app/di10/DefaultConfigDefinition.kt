/*
 * Creates the MapInteractionRelay, held as a single so that MapInteractionSourceAdapter and every
 * MapboxInteractionReporter share it.
 */
package app.di10

import app.map.interaction.MapInteractionRelay
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DefaultConfigDefinition : (Scope, ParametersHolder) -> MapInteractionRelay {

    override fun invoke(scope: Scope, params: ParametersHolder): MapInteractionRelay {
        return MapInteractionRelay()
    }
}
