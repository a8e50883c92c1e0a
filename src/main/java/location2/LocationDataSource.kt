package location2

import com.aldenor.shell.model.UserLocation
import io.reactivex.Observable
import io.reactivex.Single

/**
 * An abstraction over the user location data source.
 */
interface LocationDataSource {
    /**
     * Returns the first location produced by [observeLocation].
     */
    fun getCurrentLocation(): Single<UserLocation>

    /**
     * Requests a single fresh location update.
     */
    fun requestLocation(): Single<UserLocation>

    /**
     * Observes the location data source and produces new values as soon as they're available.
     *
     * @return
     * A hot [Observable] that produces the current [UserLocation].
     */
    fun observeLocation(): Observable<UserLocation>
}
