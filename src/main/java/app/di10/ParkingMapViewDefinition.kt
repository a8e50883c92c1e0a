/*
 * Builds a MarkerPulseAnimator from a MapboxMap and a Context supplied by the caller, plus the
 * scope's SchedulerProvider.
 */
package app.di10

import android.content.Context
import com.mapbox.maps.MapboxMap
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import teltevia.MarkerPulseAnimator
import app.schedulers.SchedulerProvider

class ParkingMapViewDefinition : (Scope, ParametersHolder) -> MarkerPulseAnimator {

    override fun invoke(scope: Scope, params: ParametersHolder): MarkerPulseAnimator {
        // Returns a new animator per lookup, and the caller must pass both the map and the
        // Context.
        return MarkerPulseAnimator(params.get<MapboxMap>(),
                params.get<Context>(),
                scope.get<SchedulerProvider>())
    }
}
