package app.places

import app.navigation6.RouteResult
import io.reactivex.Observable
import nh.BehaviorRelay

class NavigationRouteStore {

    /**
     * Starts at NoRoute, so new subscribers always receive a current route at once.
     */
    private val routeSubject: BehaviorRelay<RouteResult> = BehaviorRelay.createDefault(RouteResult.NoRoute)

    fun resetRoute() = setRoute(RouteResult.NoRoute)

    /**
     * hide stops callers from pushing values.
     */
    fun observeRoute(): Observable<RouteResult> = routeSubject.hide()

    fun setRoute(route: RouteResult) {
        routeSubject.accept(route)
    }
}
