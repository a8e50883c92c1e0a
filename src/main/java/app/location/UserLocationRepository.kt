/*
 * Gives the user's location as a one-shot fetch, as the last known value, or as a stream of
 * updates.
 */
package app.location

import com.aldenor.shell.model.UserLocation
import io.reactivex.Single
import io.reactivex.Observable

interface UserLocationRepository {
    fun fetchUserLocation(): Single<UserLocation>

    fun fetchLastKnownLocation(): Single<UserLocation>

    fun observeUserLocation(): Observable<UserLocation>
}
