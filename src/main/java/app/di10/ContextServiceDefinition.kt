/*
 * Builds the VehicleMarkerCache around the scope's Context. The module keeps one instance and also
 * serves it as SyncTrigger.
 */
package app.di10

import android.content.Context
import app.map.marker.VehicleMarkerCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextServiceDefinition : (Scope, ParametersHolder) -> VehicleMarkerCache {

    override fun invoke(scope: Scope, params: ParametersHolder): VehicleMarkerCache {
        return VehicleMarkerCache(scope.get<Context>())
    }
}
