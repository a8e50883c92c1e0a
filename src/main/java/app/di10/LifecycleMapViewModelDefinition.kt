/*
 * Builds a MapController purely from caller parameters, a LifecycleOwner and a MapboxMap, taking
 * nothing from the scope.
 */
package app.di10

import androidx.lifecycle.LifecycleOwner
import com.mapbox.maps.MapboxMap
import map.MapController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LifecycleMapViewModelDefinition : (Scope, ParametersHolder) -> MapController {

    override fun invoke(scope: Scope, params: ParametersHolder): MapController {
        // Both values must be in parametersOf, or the lookup fails.
        return MapController(params.get<LifecycleOwner>(),
                params.get<MapboxMap>())
    }
}
