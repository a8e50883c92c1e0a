package tutorial

import app.howto.destination.HowToRideBottomSheetDestination
import app.howto.destination.HowToRideDestination
import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import androidx.navigation.fragment.NavHostFragment
import com.aldenor.app.R
import com.aldenor.app.ui.map.howto.HowToRideArgs
import com.aldenor.app.ui.map.howto.HowToRideBottomSheetFragment
import com.aldenor.app.ui.map.howto.HowToViewModel
import com.aldenor.app.ui.map.toAppVehicle
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Opens the how-to guide (graph `renme_tor_flow_graph`, its `HowToRideFragment` in the mode of the destination) in the
 * activity the destination names; the sheet's destination opens the map's how-to sheet in its mode, with its vehicle.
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
        is HowToRideBottomSheetDestination -> destination.vehicle?.toAppVehicle().let { vehicle ->
            BottomSheetRoute(HowToRideBottomSheetFragment::class.java, extras = HowToRideBottomSheetFragment.createArguments(
                HowToViewModel.ModeType.valueOf(destination.modeType.name), vehicle?.type, vehicle, destination.isConfirmPaymentOnly))
        }
        else -> null
    }
}
