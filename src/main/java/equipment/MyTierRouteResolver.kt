package equipment

import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import app.navigation5.toBundle
import com.aldenor.app.ui.splash.SplashActivity
import com.aldenor.mytier.ui.splash.SplashFragment
import defaults.DefaultProvider
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * The my-tier home that the account menu's my-tier item (and the legacy splash, when my tier was
 * last open) navigates to as `DefaultProvider`: the splash graph's my-tier splash in the splash activity.
 */
object MyTierRouteResolver : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        DefaultProvider -> ScreenRoute(
            SplashActivity::class.java,
            SplashFragment::class.java,
            mapOf("twoButtonsEnabled" to true).toBundle(),
            createDefaultPair(),
        )
        else -> null
    }
}
