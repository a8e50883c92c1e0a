/*
 * Maps zone-warning tags to a bottom sheet that shows ZoneWarningFragment, and returns null for
 * every other tag.
 */
package navigation.zone

import app.navigation5.DestinationLookup
import app.navigation5.toBundle
import app.zone.onboarding.ZoneWarningFragment
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag
import zone.ZoneWarningBottomSheetDestination

object ZoneWarningDestinationMapper : DestinationLookup {

    /**
     * The warning type is passed by its enum name under key_zone_warning_type in the extras
     * bundle. The other positional arguments are two nulls and true.
     */
    override fun resolve(destination: RouteTag): Route? = when(destination) {
        is ZoneWarningBottomSheetDestination -> BottomSheetRoute(
            sheetFragmentType = ZoneWarningFragment::class.java,
            null,
            extras = mapOf("key_zone_warning_type" to destination.zoneWarningType.name).toBundle(),
            null,
            true
        )
        else -> null
    }
}
