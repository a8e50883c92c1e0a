/*
 * Builds a PermissionHelper from a MapboxMap and a Context supplied by the caller, plus the
 * scope's SchedulerProvider and ResourceProvider.
 */
package app.di10

import android.content.Context
import com.mapbox.maps.MapboxMap
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import style.PermissionHelper

class ZoneOverlayDefinition : (Scope, ParametersHolder) -> PermissionHelper {

    override fun invoke(scope: Scope, params: ParametersHolder): PermissionHelper {
        // The map and the Context must both be passed in parametersOf, and the helper is rebuilt
        // on every lookup.
        return PermissionHelper(params.get<MapboxMap>(),
                params.get<Context>(),
                scope.get<SchedulerProvider>(),
                scope.get<ResourceProvider>())
    }
}
