/*
 * Builds a ZoneMapController with Context, schedulers and feature flags from the scope, and the
 * MapboxMap and CameraController from the caller.
 */
package app.di10

import android.content.Context
import app.map.camera.CameraController
import com.mapbox.maps.MapboxMap
import featureflags.FeatureFlagUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.schedulers.SchedulerProvider
import zonemap.ZoneMapController

class ZoneMapDefinition : (Scope, ParametersHolder) -> ZoneMapController {

    override fun invoke(scope: Scope, params: ParametersHolder): ZoneMapController {
        // A lookup without both map objects in its parameters fails, and each call yields a new
        // controller.
        return ZoneMapController(scope.get<Context>(),
                params.get<MapboxMap>(),
                scope.get<SchedulerProvider>(),
                params.get<CameraController>(),
                scope.get<FeatureFlagUseCase>())
    }
}
