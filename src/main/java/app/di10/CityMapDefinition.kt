/*
 * Builds a CityMapController from scope services plus a CameraController and a MapboxMap that the
 * caller supplies.
 */
package app.di10

import android.content.Context
import app.map.camera.CameraController
import citymap.CityMapController
import com.mapbox.maps.MapboxMap
import featureflags.FeatureFlagUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import parkingzone.EventListener
import app.schedulers.SchedulerProvider
import app.vehiclemap.SelectedVehicleSource

class CityMapDefinition : (Scope, ParametersHolder) -> CityMapController {

    override fun invoke(scope: Scope, params: ParametersHolder): CityMapController {
        // A caller writes, for example, get<CityMapController> { parametersOf(cameraController,
        // mapboxMap) }. The parameters are matched by type. Omitting either map object fails the
        // lookup, while Context comes from the scope.
        return CityMapController(scope.get<Context>(),
                params.get<CameraController>(),
                params.get<MapboxMap>(),
                scope.get<EventListener>(),
                scope.get<FeatureFlagUseCase>(),
                scope.get<SchedulerProvider>(),
                scope.get<SelectedVehicleSource>())
    }
}
