/*
 * Turns onboarding-side route tags into concrete routes. These are full screens for
 * OnboardingActivity, RegistrationActivity and MapActivity, a ride summary bottom sheet, or a
 * dialog. Each branch copies the tag's fields into a Bundle under fixed string keys. The dialog's
 * positive button calls back into this mapper.
 */
package app.navigation10

import android.content.DialogInterface
import android.os.Bundle
import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import app.navigation5.createDialog
import app.navigation5.toBundle
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.legacy.ui.onboarding.OnboardingActivity
import com.aldenor.legacy.ui.registration.RegistrationActivity
import destinations.DialogDestination
import destinations.EndRideDestination
import destinations.NewFlowDestination
import destinations.OnboardingDestination
import navigation.NavigationRequest
import ridesummary.RideSummaryScreen
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Maps onboarding, registration, end-ride and dialog tags to routes, and the map a signed-up rider goes to. Any other
 * tag gives null.
 */
class OnboardingDestinationMapper : DestinationLookup {
    /**
     * The when takes the first matching branch, so a tag that is, for example, both an
     * OnboardingDestination and a DialogDestination becomes the onboarding screen; every activity
     * route here uses createDefaultPair transitions.
     */
    override fun resolve(destination: RouteTag): Route? =
        when (destination) {
            is OnboardingDestination -> ScreenRoute(
                activityClass = OnboardingActivity::class.java,
                fragmentClass = null,
                extras = mapOf(
                    "isNavigationRoot" to destination.isNavigationRoot,
                    "isSSOClicked" to destination.isSSOClicked,
                ).toBundle(),
                transitions = createDefaultPair(),
            )

            is NewFlowDestination -> ScreenRoute(
                activityClass = RegistrationActivity::class.java,
                fragmentClass = null,
                extras = mapOf("isNewFlow" to destination.isNewFlow).toBundle(),
                transitions = createDefaultPair()
            )

            is NavigationRequest -> ScreenRoute(MapActivity::class.java, transitions = createDefaultPair())

            is EndRideDestination -> BottomSheetRoute(
                sheetFragmentType = RideSummaryScreen::class.java,
                extras = Bundle().apply {
                    // Pricing and vehicle are stored with putParcelable, so both types must be
                    // Parcelable; the sheet gets the keys isRidePaused, pricing and vehicle.
                    putBoolean("isRidePaused", destination.isRidePaused)
                    putParcelable("pricing", destination.pricing)
                    putParcelable("vehicle", destination.vehicle)
                }
            )

            is DialogDestination -> createDialog(
                title = destination.title,
                message = destination.message,
                positiveButtonText = destination.positiveText,
                positiveButtonClick = { dialog, which ->
                    onConfirmClick(destination, dialog, which)
                },
                negativeButtonText = destination.negativeText,
                negativeButtonClick = { dialog, which ->
                    onCancelClick(dialog, which)
                }
            )

            else -> null
        }

    private fun onCancelClick(dialog: DialogInterface, which: Int) {
    }

    /**
     * Reached only from the DialogDestination branch, so the cast holds there; dialog and which
     * are ignored, and the tag's onPositive callback does the work.
     */
    private fun onConfirmClick(destination: RouteTag, dialog: DialogInterface, which: Int) {
        (destination as DialogDestination).onPositive.invoke()
    }
}
