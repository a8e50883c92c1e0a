/*
 * Builds a ParkingCameraPresenter from a Context and a CameraController, both supplied by the
 * caller.
 */
package app.di10

import android.content.Context
import app.map.camera.CameraController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.parking.selection.ParkingCameraPresenter

class ParkingGuidanceDefinition : (Scope, ParametersHolder) -> ParkingCameraPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): ParkingCameraPresenter {
        // Nothing is taken from the scope, so both values must be passed in parametersOf.
        return ParkingCameraPresenter(params.get<Context>(),
                params.get<CameraController>())
    }
}
