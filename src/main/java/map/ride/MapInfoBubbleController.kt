/*
 * Holds the map, scheduler, camera and feature-flag dependencies for info bubbles on the ride map
 * and publishes bubble lists through a relay. Subscribers read the bubble lists from
 * infoBubblesRelay.
 */
package map.ride

import android.content.Context
import app.map.camera.CameraController
import com.mapbox.maps.MapboxMap
import com.aldenor.shell.model.InfoBubble
import app.koin.KoinAware
import featureflags.FeatureFlagUseCase
import mvi.DisposableViewModel
import org.koin.core.component.inject
import app.result.EventRelay
import app.schedulers.SchedulerProvider

class MapInfoBubbleController(
    private val context: Context,
    private val mapboxMap: MapboxMap,
    private val schedulerProvider: SchedulerProvider,
    private val cameraStateManager: CameraController,
    private val featureFlagUseCase: FeatureFlagUseCase
) : DisposableViewModel(), KoinAware {

    /**
     * Koin's inject() resolves this lazily on first read, so VehicleMapFragment must be registered
     * with Koin by then.
     */
    private val fragment: VehicleMapFragment by inject()

    /**
     * Carries each new list of bubbles to subscribers.
     */
    val infoBubblesRelay: EventRelay<List<InfoBubble>> = EventRelay()

    companion object
}
