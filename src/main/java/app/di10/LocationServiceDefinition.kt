/*
 * Builds a new LocationService around the scope's Context on every lookup, since it is registered
 * as a factory.
 */
package app.di10

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import service.LocationService

class LocationServiceDefinition : (Scope, ParametersHolder) -> LocationService {

    override fun invoke(scope: Scope, params: ParametersHolder): LocationService {
        return LocationService(scope.get<Context>())
    }
}
