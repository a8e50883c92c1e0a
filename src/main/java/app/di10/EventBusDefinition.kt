/*
 * Supplies a NoOpRegistrationTracker wherever FunctionalColors is requested. It is registered as a
 * single, so all requesters share one instance.
 */
package app.di10

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import parkingzone.FunctionalColors
import registration.tracking2.NoOpRegistrationTracker

class EventBusDefinition : (Scope, ParametersHolder) -> FunctionalColors {

    override fun invoke(scope: Scope, params: ParametersHolder): FunctionalColors {
        return NoOpRegistrationTracker()
    }
}
