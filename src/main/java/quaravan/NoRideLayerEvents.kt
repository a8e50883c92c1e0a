/*
 * Emits the NoRide map layer event for each ride state that is NoRide, but only while the Mapzilla
 * feature flag is enabled.
 */
package quaravan

import featureflags.FeatureFlagUseCase
import app.featureflags2.MapzillaFeature
import app.rental.RideService
import com.aldenor.shell.model.MapLayerEvent
import com.aldenor.shell.model.RideState
import io.reactivex.Observable

class NoRideLayerEvents(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val rideUseCase: RideService,
) {
    /**
     * if mapzilla is on and the user does not have a ride
     */
    fun observeNoRideLayer(): Observable<MapLayerEvent> {
        return rideUseCase.observeRideState()
            .filter { rideState -> rideState is RideState.NoRide }
            .filter { featureFlagUseCase.isEnabled(MapzillaFeature) }
            .map { MapLayerEvent.Layer.NoRide }
    }
}
