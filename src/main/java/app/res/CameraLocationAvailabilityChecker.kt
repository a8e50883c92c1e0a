package app.res

import android.content.Context
import app.location.UserLocationRepository
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.VpsAvailability
import io.reactivex.Single

class CameraLocationAvailabilityChecker(
    private val context: Context,
    private val locationUseCase: UserLocationRepository,
) {
    /**
     * Creating a Session can throw. That error reaches onErrorReturn below.
     */
    fun checkCameraLocationAvailable(): Single<Boolean> = Single.fromCallable { Session(context) }
        .flatMap {
            // The session is closed on every path, including an error from fetching the location or
            // checking availability, and disposal.
            if (it.isGeospatialModeSupported(Config.GeospatialMode.ENABLED)) {
                locationUseCase.fetchUserLocation()
                    .flatMap { location ->
                        Single.create<Boolean> { emitter ->
                            it.checkVpsAvailabilityAsync(
                                location.latitude,
                                location.longitude
                            ) { availability ->
                                emitter.onSuccess(
                                    availability == VpsAvailability.AVAILABLE
                                )
                            }
                        }
                    }
                    .doFinally { it.close() }
            } else {
                it.close()
                Single.just(false)
            }
        }
        // A SecurityException counts as available; any other error as unavailable.
        .onErrorReturn { it is SecurityException }
}
