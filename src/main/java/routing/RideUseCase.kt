package routing

import app.navigation6.RouteResult
import io.reactivex.Observable

/**
 * Holds the in-app navigation route that is shown; [app.places.NavigationRouteStore] keeps it.
 */
interface RideUseCase {
    fun observeRoute(): Observable<RouteResult>
    fun emitResult(route: RouteResult)
    fun cancelRoute()
}
