/*
 * Builds a MapPulseViewModel with Context and SchedulerProvider from the scope, and the MapboxMap
 * and CameraController from the caller.
 */
package app.di10

import android.content.Context
import app.map.camera.CameraController
import com.mapbox.maps.MapboxMap
import app.torvoza.MapPulseViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.schedulers.SchedulerProvider

class MapStyleDefinition : (Scope, ParametersHolder) -> MapPulseViewModel {

    override fun invoke(scope: Scope, params: ParametersHolder): MapPulseViewModel {
        // Each lookup needs both map objects in its parameters. Being a factory, it returns a new
        // view model every time.
        return MapPulseViewModel(scope.get<Context>(),
                params.get<MapboxMap>(),
                params.get<CameraController>(),
                scope.get<SchedulerProvider>())
    }
}
