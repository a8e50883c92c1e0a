/*
 * Builds a VehicleMapFragment entirely from scope lookups, so it needs no caller parameters.
 */
package app.di10

import app.filter.VehicleTypeFilterRepository
import flags.ObaContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rental.VehicleListProvider
import app.usage.FeatureGatedTimer
import app.usage.PerformanceTracker
import app.usage.VehicleClickTracker
import app.vehiclemap.SelectedVehicleSource
import zone.ZoneEnabledSource
import map.ride.VehicleMapFragment

class ParkingDetailsDefinition : (Scope, ParametersHolder) -> VehicleMapFragment {

    override fun invoke(scope: Scope, params: ParametersHolder): VehicleMapFragment {
        // FeatureGatedTimer is a single that holds its own PerformanceTracker. The
        // PerformanceTracker and VehicleClickTracker passed here are new factory instances, so the
        // fragment's tracker is not the one inside the timer.
        return VehicleMapFragment(scope.get<VehicleListProvider>(),
                scope.get<FeatureGatedTimer>(),
                scope.get<ZoneEnabledSource>(),
                scope.get<PerformanceTracker>(),
                scope.get<VehicleClickTracker>(),
                scope.get<ObaContract>(),
                scope.get<VehicleTypeFilterRepository>(),
                scope.get<SelectedVehicleSource>())
    }
}
