/*
 * Defines the closed set of ride phases and screens, each a Launchable, so a when over RideState2
 * can be exhaustive. Phases without inputs are singleton objects compared by identity, and states
 * that need inputs are classes that hold them. Only the data classes get value equality, so two
 * DocumentRequired, SkipToPayment or IssueReport instances with equal fields still compare
 * unequal.
 */
package app.ride.state

import app.gallaro.loading.EndRideLoadingViewModel.Loading as LoadingScreen
import app.launch.Launchable
import com.aldenor.shell.model.DocumentType
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.shell.model.PreselectionResult
import com.aldenor.shell.model.Vehicle

sealed class RideState2 : Launchable {

    object Booking : RideState2()

    object Idle : RideState2()

    class DocumentRequired(
        val documentType: DocumentType,
        val vehicleType: Vehicle.Type?,
        val isFromVehicleCard: Boolean = false,
        val startRideOnSuccess: Boolean = false,
    ) : RideState2()

    class SkipToPayment(val shouldSkipToConfirmPayment: Boolean = false) : RideState2()

    object Ended : RideState2()

    object Starting : RideState2()
    object Searching : RideState2()
    object Unlocked : RideState2()
    object Riding : RideState2()
    object Parked : RideState2()
    object Locked : RideState2()
    object Paused : RideState2()
    object Cancelled : RideState2()
    object Finished : RideState2()
    object Reporting : RideState2()
    object Completed : RideState2()

    data class EndRideLoadingScreen(val loadingScreen: LoadingScreen) :
        RideState2()

    class IssueReport(val vehicleCode: Int, val entryPoint: IssueReportEntryPoint) : RideState2()
    data class ValsaroBikeNotLockedError(val vehicleCode: String) : RideState2()
    data class ValsaroBikeLockTroubleshootingGuide(val vehicleCode: String) : RideState2()
    /**
     * The overridden toString labels this state Map rather than PreselectionReady, so logs and
     * debug output show it under that name.
     */
    data class PreselectionReady(val preselectionResult: PreselectionResult?) : RideState2() {
        override fun toString() = "Map(preselectionResult=$preselectionResult)"
    }
}
