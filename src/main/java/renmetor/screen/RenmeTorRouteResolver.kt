/*
 * Maps a RenmeTorDestination to a ScreenRoute for RenmeTorActivity, with no second route argument,
 * the vehicle code and entry point as bundle extras, and the default transition pair; any other
 * destination resolves to null.
 */
package renmetor.screen

import app.help.RenmeTorDestination
import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import app.navigation5.toBundle
import com.aldenor.renmetor.presentation.help.RenmeTorActivity
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Opens the help and safety screen; the activity reads "vehicleCode" and "issueReportEntryPoint".
 */
object RenmeTorRouteResolver : DestinationLookup {
    /**
     * Null values are filtered out before toBundle, so a missing code leaves its key absent
     * instead of present with null.
     */
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is RenmeTorDestination -> ScreenRoute(
            RenmeTorActivity::class.java,
            null,
            mapOf(
                "vehicleCode" to destination.vehicleCode,
                "issueReportEntryPoint" to destination.issuerReportEntryPoint,
            ).filterValues { it != null }.toBundle(),
            createDefaultPair(),
        )
        else -> null
    }
}
