package app.routing

import app.navigation.NavigationRoute
import app.navigation2.NavigationActiveFragment
import app.navigation5.DestinationLookup
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag

/** The in-app navigation's routes: the navigation to the chosen destination is the active navigation sheet. */
object RouteResolverModule : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        NavigationRoute -> BottomSheetRoute(NavigationActiveFragment::class.java)
        else -> null
    }
}
