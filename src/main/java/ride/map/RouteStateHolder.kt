/*
 * Keeps the latest LocationState in a behavior relay. current returns null until a value is
 * accepted, and states hands out the relay itself, both for pushing and for observing.
 */
package ride.map

import com.jakewharton.rxrelay2.BehaviorRelay
import parkingzone.LocationState
import parkingzone.LocationStateSource

class RouteStateHolder : LocationStateSource {

    private val routeSubject: BehaviorRelay<LocationState> = BehaviorRelay.create()

    override fun current(): LocationState? {
        return routeSubject.value
    }

    override fun states(): BehaviorRelay<LocationState> {
        return routeSubject
    }
}
