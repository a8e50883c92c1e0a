/*
 * Creates the RouteStateHolder single, which the module also hands out as LocationStateSource.
 */
package app.di10

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ride.map.RouteStateHolder

class EmptyStateDefinition : (Scope, ParametersHolder) -> RouteStateHolder {

    override fun invoke(scope: Scope, params: ParametersHolder): RouteStateHolder {
        return RouteStateHolder()
    }
}
