/*
 * Presenter holding a context and a camera controller, with a ParkingSpotSelectionPresenter
 * obtained from Koin.
 */
package app.parking.selection

import android.content.Context
import app.di5.BaseModule
import app.map.camera.CameraController
import app.presentation.Presenter
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ParkingCameraPresenter(
    private val context: Context,
    private val cameraStateManager: CameraController,
) : Presenter(), BaseModule {
    /**
     * Lazy: resolved on first access, with the camera controller passed to Koin as its parameter.
     */
    private val cameraRepository: ParkingSpotSelectionPresenter by inject { parametersOf(cameraStateManager) }

    companion object
}
