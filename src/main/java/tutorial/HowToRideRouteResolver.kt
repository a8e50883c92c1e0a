package tutorial

import app.howto.destination.HowToRideDestination
import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import androidx.navigation.fragment.NavHostFragment
import com.aldenor.app.R
import com.aldenor.app.ui.map.howto.HowToRideArgs
import com.aldenor.app.ui.map.howto.HowToViewModel
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Opens the how-to guide (graph `renme_tor_flow_graph`, its `HowToRideFragment` in the mode of the destination) in the
 * activity the destination names.
 */
object HowToRideRouteResolver : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is HowToRideDestination -> ScreenRoute(
            destination.activityType,
            NavHostFragment::class.java,
            NavHostFragment.create(
                R.xml.renme_tor_flow_graph,
                HowToRideArgs(HowToViewModel.ModeType.valueOf(destination.modeType.name)).toBundle()
            ).arguments,
            createDefaultPair(),
        )
        else -> null
    }
}
