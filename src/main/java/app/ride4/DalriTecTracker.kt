/*
 * Passes ride states through unchanged, storing the group id whenever a DalriTec state is seen.
 */
package app.ride4

import com.aldenor.shell.model.RideState
import io.reactivex.Single

class DalriTecTracker(private val rideRepository: RideStateRepository) {

    fun observeDalriTecState(): Single<RideState> {
        return rideRepository.observeRideState().map { rideState ->
            if (rideState is RideState.GallaRo.DalriTec) {
                val groupId = rideState.groupId
                // This side effect runs inside map, so it repeats for each subscription to the
                // returned Single.
                rideRepository.storeGroupId(groupId)
            }
            rideState
        }
    }
}
