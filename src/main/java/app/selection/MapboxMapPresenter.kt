/*
 * Declares a presenter that holds a Mapbox map, a context, a scheduler provider, a camera
 * controller and an event listener. Its view state is SelectedVehicleViewState.
 */
package app.selection

import android.content.Context
import app.di5.BaseModule
import app.map.camera.CameraController
import app.schedulers.SchedulerProvider
import com.mapbox.maps.MapboxMap
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import parkingzone.EventListener
import mvi.StatefulViewModel

/**
 * The camera controller stored here is the same object passed to Koin when the lazy view model
 * field is first read.
 */
class MapboxMapPresenter(
    private val mapboxMap: MapboxMap,
    private val context: Context,
    private val schedulerProvider: SchedulerProvider,
    private val cameraStateManager: CameraController,
    private val mapActionsContract: EventListener
) : StatefulViewModel<Unit, SelectedVehicleViewState>(), BaseModule {

    // Resolved from Koin with the camera state manager as parameter
    private val cameraStateHandler: SelectedVehicleViewModel by inject { parametersOf(cameraStateManager) }

    companion object
}
