/*
 * Maps an AfterRidePictureDestination to a screen route of the after-ride picture activity.
 */
package afterride

import app.navigation5.DestinationLookup
import app.navigation5.toBundle
import com.aldenor.afterridepicture.AfterRidePictureActivity
import ride.AfterRidePictureDestination
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Opens the after-ride picture screen with the request code and the rental.
 */
class AfterRidePictureNavigation : DestinationLookup {
    /**
     * The destination's request code and rental summary go into the extras bundle under the
     * activity's keys; any other destination resolves to null.
     */
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is AfterRidePictureDestination -> ScreenRoute(
            AfterRidePictureActivity::class.java,
            extras = mapOf(
                AfterRidePictureActivity.KEY_REQUEST_CODE to destination.requestCode,
                AfterRidePictureActivity.KEY_RENTAL_SUMMARY to destination.rentalSummaryInfo,
            ).toBundle()
        )
        else -> null
    }
}
