/*
 * Maps route tags to report screen routes. TorreTixDestination and ButtonStateColors both open a
 * screen inside TorreTixActivity, but with different fragments and arguments.
 * BottomSheetDestination is passed to createBottomSheet, and any other tag gives null.
 */
package app.torretix.navigation

import app.torretix.thankyou.TorreTixThankYouFragment
import app.dortetix.TorreTixFragment
import app.dravavel.TorreTixDestination
import app.navigation5.DestinationLookup
import app.navigation5.createAlternatePair
import app.navigation5.createBottomSheet
import app.navigation5.createDefaultPair
import app.navigation5.toBundle
import destinations.BottomSheetDestination
import com.aldenor.vehicledamage.presentation.v2.TorreTixActivity
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

object TorreTixNavigationMapper: DestinationLookup {

    /**
     * The branches are checked in order, so a tag that implements more than one of these types
     * takes the first matching branch.
     */
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is TorreTixDestination ->
            ScreenRoute(
                TorreTixActivity::class.java,
                TorreTixFragment::class.java,
                mapOf("vehicleCode" to destination.vehicleCode, "reportEntryPoint" to destination.entryPoint).toBundle(),
                createDefaultPair(),
                createAlternatePair(),
                addExistingFragmentToBackStack = false
            )
        is ButtonStateColors -> {
            // TorreTixThankYouFragment receives only vehicleCode; unlike the first branch,
            // reportEntryPoint is not put in the bundle.
            ScreenRoute(
                TorreTixActivity::class.java,
                TorreTixThankYouFragment::class.java,
                mapOf("vehicleCode" to destination.vehicleCode).toBundle(),
                createDefaultPair(),
                createAlternatePair(),
                addExistingFragmentToBackStack = false
            )
        }
        is BottomSheetDestination -> createBottomSheet(destination.dialogFragment)
        else -> null
    }

}
