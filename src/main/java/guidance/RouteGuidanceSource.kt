package guidance

import app.directions.WalkingPathResult
import com.aldenor.shell.model.Location
import io.reactivex.Single

/** Walking directions from the rider to a vehicle. */
interface RouteGuidanceSource {
    fun fetchWalkingPath(userLocation: Location, vehicleLocation: Location): Single<WalkingPathResult>
}
