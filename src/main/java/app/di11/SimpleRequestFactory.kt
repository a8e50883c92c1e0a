/*
 * Builds a SimpleRequest for Koin around the RideService resolved from the given scope, making a
 * new request object on each call.
 */
package app.di11

import app.rental.RideService
import app.request.SimpleRequest
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SimpleRequestFactory : (Scope, ParametersHolder) -> SimpleRequest {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SimpleRequest(
        rideService = scope.get<RideService>()
    )
}
