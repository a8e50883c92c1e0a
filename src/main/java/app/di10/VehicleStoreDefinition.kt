/*
 * Builds a VehicleStore from the scope's Context and a CameraController that the caller must pass
 * as a parameter.
 */
package app.di10

import android.content.Context
import app.map.camera.CameraController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import service.VehicleStore

class VehicleStoreDefinition : (Scope, ParametersHolder) -> VehicleStore {

    override fun invoke(scope: Scope, params: ParametersHolder): VehicleStore {
        return VehicleStore(scope.get<Context>(),
                params.get<CameraController>())
    }
}
