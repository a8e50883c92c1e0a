package citymap

import android.content.Context
import app.map.camera.CameraController
import app.schedulers.SchedulerProvider
import app.vehiclemap.SelectedVehicleSource
import com.mapbox.maps.MapboxMap
import featureflags.FeatureFlagUseCase
import parkingzone.EventListener

/** The city map's controller, as the module builds it. */
class CityMapController(
    private val context: Context,
    private val cameraController: CameraController,
    private val mapboxMap: MapboxMap,
    private val eventListener: EventListener,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val selectedVehicleSource: SelectedVehicleSource
)
