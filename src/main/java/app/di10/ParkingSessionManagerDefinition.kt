package app.di10

import analytics.AnalyticsTracker
import android.content.Context
import com.mapbox.maps.MapboxMap
import markers.MarkerRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.parking.selection.ParkingMapPresenter
import parkingmap.ParkingMapRepository
import app.schedulers.SchedulerProvider
import app.usage.PerformanceTracker

/**
 * Only MapboxMap comes from params; Context, the repositories and the trackers come from the
 * scope.
 */
class ParkingSessionManagerDefinition : (Scope, ParametersHolder) -> ParkingMapPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): ParkingMapPresenter {
        return ParkingMapPresenter(scope.get<Context>(),
                scope.get<ParkingMapRepository>(),
                params.get<MapboxMap>(),
                scope.get<PerformanceTracker>(),
                scope.get<MarkerRepository>(),
                scope.get<SchedulerProvider>(),
                scope.get<AnalyticsTracker>())
    }
}
