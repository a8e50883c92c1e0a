/*
 * Resolves zone, preselection and after-ride route tags to screens inside MapActivity, and returns
 * null for any other tag. Fragment routes pair default activity transitions with alternate
 * fragment transitions, and only the rental summary sets addExistingFragmentToBackStack to true.
 * The zone onboarding branch takes both its fragment class and its bundle key from the injected
 * ZoneDestination, so this mapper never names that fragment itself.
 */
package app.navigation10

import android.os.Bundle
import app.endride.RentalSummaryDestination
import app.navigation5.DestinationLookup
import app.navigation5.createAlternatePair
import app.navigation5.createDefaultPair
import app.navigation5.toBundle
import app.rating.RentalSummaryFragment
import app.rating.RideThankYouFragment
import app.survey.AfterRideSurveyFragment
import com.aldenor.app.ui.map.MapActivity
import destinations.PreselectionDestination
import routes.Route
import routes.RouteTag
import routes.ScreenRoute
import zone.ZoneDestination

/**
 * Supplies the fragment class and argument key for ZoneOnboardingDestination.
 */
class ZoneDestinationMapper(
    private val zoneContract: ZoneDestination,
) : DestinationLookup {
    /**
     * The rental summary and receipt routes both store rentalSummaryInfo under the same key but
     * open different fragments, RentalSummaryFragment versus AfterRideSurveyFragment; preselection
     * opens MapActivity with no fragment.
     */
    override fun resolve(destination: RouteTag): Route? =
        when (destination) {
            is PreselectionDestination -> ScreenRoute(
                activityClass = MapActivity::class.java,
                fragmentClass = null,
                transitions = createDefaultPair(),
                extras = mapOf("preselectionResult" to destination.preselectionResult).toBundle(),
            )

            is ZoneOnboardingDestination -> ScreenRoute(
                activityClass = MapActivity::class.java,
                fragmentClass = zoneContract.fragmentClass,
                extras = Bundle().apply {
                    // Stored as Serializable under the key zoneContract.title, so the fragment
                    // must read it back with that same string.
                    putSerializable(zoneContract.title, destination.parkingTutorialType)
                },
                transitions = createDefaultPair(),
                fragmentTransition = createAlternatePair(),
            )

            is RentalSummaryDestination -> ScreenRoute(
                activityClass = MapActivity::class.java,
                fragmentClass = RentalSummaryFragment::class.java,
                transitions = createDefaultPair(),
                fragmentTransition = createAlternatePair(),
                extras = mapOf("rentalSummaryInfo" to destination.rentalSummaryInfo).toBundle(),
                addExistingFragmentToBackStack = true
            )

            is RatingSelectionDestination -> ScreenRoute(
                activityClass = MapActivity::class.java,
                fragmentClass = RideThankYouFragment::class.java,
                transitions = createDefaultPair(),
                fragmentTransition = createAlternatePair(),
                extras = mapOf("ratingSelection" to destination.ratingSelection).toBundle(),
                addExistingFragmentToBackStack = false
            )

            is ReceiptDestination -> ScreenRoute(
                activityClass = MapActivity::class.java,
                fragmentClass = AfterRideSurveyFragment::class.java,
                transitions = createDefaultPair(),
                fragmentTransition = createAlternatePair(),
                extras = mapOf("rentalSummaryInfo" to destination.rentalSummaryInfo).toBundle(),
                addExistingFragmentToBackStack = false
            )

            else -> null
        }
}
