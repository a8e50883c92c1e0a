/*
 * Creates a MapVisibleRegionStore with no dependencies. The module keeps a single one and binds it
 * to MapStateSource.
 */
package app.di10

import app.map.camera.MapVisibleRegionStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CacheDefinition : (Scope, ParametersHolder) -> MapVisibleRegionStore {

    override fun invoke(scope: Scope, params: ParametersHolder): MapVisibleRegionStore {
        return MapVisibleRegionStore()
    }
}
