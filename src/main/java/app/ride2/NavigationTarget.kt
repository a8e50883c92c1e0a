/*
 * Closed set of screens to navigate to, where each case carries only what that screen needs: a
 * vehicle, optional document params, or nothing.
 */
package app.ride2

import com.aldenor.shell.model.Vehicle

sealed interface NavigationTarget {
    data class TorvoZaRouteDestinationSelection(val vehicle: Vehicle) : NavigationTarget
    data object Onboarding : NavigationTarget
    /**
     * The params may be null, so the target can be built without them.
     */
    data class DocumentVerification(val params: DocumentVerificationParams?) : NavigationTarget
    data class HowToUnlockEbike(val vehicle: Vehicle) : NavigationTarget
    data object Registration : NavigationTarget
    data object Payment : NavigationTarget
    data object HowToRide : NavigationTarget
}
