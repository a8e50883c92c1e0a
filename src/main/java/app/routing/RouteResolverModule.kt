package app.routing

import app.navigation.NavigationRoute
import app.navigation2.NavigationActiveFragment
import app.navigation5.DestinationLookup
import com.aldenor.app.ui.map.MapActivity
import destinationselection.DestinationSelectionFragment
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag
import routes.ScreenRoute
import routing.RideRouting

/** The in-app navigation's routes: the navigation to the chosen destination is the active navigation sheet, the
 * destination search the map's destination selection. */
object RouteResolverModule : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        NavigationRoute -> BottomSheetRoute(NavigationActiveFragment::class.java)
        RideRouting -> ScreenRoute(MapActivity::class.java, DestinationSelectionFragment::class.java)
        else -> null
    }
}
