/*
 * Answers MapInteractionRepository with a MapInteractionSourceAdapter around the shared
 * MapInteractionRelay.
 */
package app.di10

import interaction.MapInteractionRepository
import app.map.interaction.MapInteractionRelay
import app.map.interaction.MapInteractionSourceAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RepositoryWrapperDefinition : (Scope, ParametersHolder) -> MapInteractionRepository {

    override fun invoke(scope: Scope, params: ParametersHolder): MapInteractionRepository {
        // The adapter is a single, and the relay it wraps is the same one that every
        // MapboxInteractionReporter gets.
        return MapInteractionSourceAdapter(scope.get<MapInteractionRelay>())
    }
}
