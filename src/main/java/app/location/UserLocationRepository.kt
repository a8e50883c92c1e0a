package app.location

import com.aldenor.shell.model.UserLocation
import io.reactivex.b0
import io.reactivex.s_2

/**
 * The fetch methods emit once; the observe method keeps emitting updates.
 */
interface UserLocationRepository {
    fun fetchUserLocation(): b0<UserLocation>

    fun fetchLastKnownLocation(): b0<UserLocation>

    fun observeUserLocation(): s_2<UserLocation>
}
