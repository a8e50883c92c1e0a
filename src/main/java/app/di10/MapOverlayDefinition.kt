/*
 * Builds a MapboxMapPresenter with the MapboxMap, Context and CameraController taken from the
 * caller, and the schedulers and EventListener taken from the scope.
 */
package app.di10

import android.content.Context
import app.map.camera.CameraController
import com.mapbox.maps.MapboxMap
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import parkingzone.EventListener
import app.schedulers.SchedulerProvider
import app.selection.MapboxMapPresenter

class MapOverlayDefinition : (Scope, ParametersHolder) -> MapboxMapPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): MapboxMapPresenter {
        // Unlike CityMapController, this definition takes Context from the parameters, so the
        // caller must pass it alongside the map and the camera.
        return MapboxMapPresenter(params.get<MapboxMap>(),
                params.get<Context>(),
                scope.get<SchedulerProvider>(),
                params.get<CameraController>(),
                scope.get<EventListener>())
    }
}
