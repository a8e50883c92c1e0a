package app.internalsettings.nav

import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import app.dialog.DefaultProvider
import routes.RouteTag
import routes.Route
import routes.ScreenRoute
import com.aldenor.app.ui.map.internalsettings.InternalSettingsActivity

object InternalSettingsRouteResolver:DestinationLookup {
    override fun resolve(destination: RouteTag): Route? {
        return when(destination) {
            // The tag is compared by equality with DefaultProvider. Every other tag
            // resolves to null rather than a route.
            DefaultProvider -> ScreenRoute(
                activityClass = InternalSettingsActivity::class.java,
                null,
                null,
                transitions = createDefaultPair()
            )

            else -> null
        }
    }
}
