/*
 * Keeps the current route in one relay that starts at NoRoute and replays the latest value to each
 * new subscriber; cancelling emits NoRoute, and isNavigating reads that same value.
 */
package app.places

import app.navigation6.RouteResult
import io.reactivex.Observable
import com.jakewharton.rxrelay2.BehaviorRelay
import lifecycle.ForegroundMonitor
import routing.RideUseCase

class NavigationRouteStore : RideUseCase, ForegroundMonitor {

    private val routeSubject: BehaviorRelay<RouteResult> = BehaviorRelay.createDefault(RouteResult.NoRoute)

    override fun cancelRoute() = emitResult(RouteResult.NoRoute)

    /**
     * hide() stops subscribers from casting back to the relay and pushing values into it.
     */
    override fun observeRoute(): Observable<RouteResult> = routeSubject.hide()

    override fun emitResult(route: RouteResult) {
        routeSubject.accept(route)
    }

    /** Navigating while a loaded route is shown. */
    override fun isNavigating(): Boolean = routeSubject.value is RouteResult.RouteLoaded
}
