/*
 * Builds a ParkingMapPresenter from a MapboxMap supplied by the caller and six scope services,
 * including performance, crash and analytics tracking.
 */
package app.di10

import app.analytics2.AnalyticsTracker
import android.content.Context
import com.mapbox.maps.MapboxMap
import crashtracking.CrashTrackerWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.parking.selection.ParkingMapPresenter
import app.idling.IdlingResourceProvider
import app.schedulers.SchedulerProvider
import app.usage.PerformanceTracker

class ParkingSessionManagerDefinition : (Scope, ParametersHolder) -> ParkingMapPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): ParkingMapPresenter {
        // Context comes from the scope here, so callers pass only the MapboxMap. The
        // PerformanceTracker is a new factory instance, not the one FeatureGatedTimer holds.
        return ParkingMapPresenter(scope.get<Context>(),
                scope.get<IdlingResourceProvider>(),
                params.get<MapboxMap>(),
                scope.get<PerformanceTracker>(),
                scope.get<CrashTrackerWrapper>(),
                scope.get<SchedulerProvider>(),
                scope.get<AnalyticsTracker>())
    }
}
