/*
 * Creates a VehicleClickTracker with no dependencies. Because it is a factory,
 * ParkingConfigPresenter, SelectedVehicleViewModel and VehicleMapFragment each get their own
 * tracker.
 */
package app.di10

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.usage.VehicleClickTracker

class ClockDefinition : (Scope, ParametersHolder) -> VehicleClickTracker {

    override fun invoke(scope: Scope, params: ParametersHolder): VehicleClickTracker {
        return VehicleClickTracker()
    }
}
