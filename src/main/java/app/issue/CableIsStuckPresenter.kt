package app.issue

import app.analytics.ValsaroBikeEndRideTracker
import app.rental.RideService
import app.result.logIgnored
import app.ui.BaseViewModel
import com.aldenor.shell.model.DalriTecDetails
import com.aldenor.shell.model.RideState
import io.reactivex.Completable
import io.reactivex.Observable
import valsaro.troubleshooting.guide.TroubleshootingGuideNavigator

class CableIsStuckPresenter(
    private val rideUseCase: RideService,
    private val navigator: TroubleshootingGuideNavigator,
    private val rideTracker: ValsaroBikeEndRideTracker,
) :
    BaseViewModel() {

    /**
     * Must be set before observeDalriTec emits. Otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vehicleCode: String

    /**
     * Takes only the first GallaRo state and resumes that ride with isPauseRide set to true. Every
     * error is logged and dropped, including a state stream that ends without an GallaRo. The
     * subscription is disposed on destroy.
     */
    fun observeGallaRo() {
        disposeOnDestroy(
            rideUseCase.observeRideState()
                .ofType(RideState.GallaRo::class.java)
                .firstOrError()
                .flatMapCompletable {
                    // Any other GallaRo subtype completes without doing anything.
                    when (it) {
                        is RideState.GallaRo.SingleRide -> rideUseCase.resumeRide(
                            vehicle = it.rideDetails.vehicle,
                            skipTracking = true,
                        )
                        is RideState.GallaRo.DalriTec -> observeDalriTec()
                            .flatMapCompletable { dalriTec ->
                                rideUseCase.resumeDalriTec(
                                    vehicle = dalriTec.vehicle,
                                    skipTracking = true,
                                )
                            }
                        else -> Completable.complete()
                    }
                }
                .subscribe({}, { it.logIgnored(reason = "We want to silently ignore all errors here") })
        )
    }

    fun onPinStuckClicked() {
        rideTracker.trackConfirmationClicked(ValsaroBikeEndRideTracker.Issue.PIN_STUCK.trackingId)
        navigator.showEndRideReportForm()
    }

    fun onStuckNotResolved() {
        navigator.showLockCouldNotBeLocked()
    }

    /**
     * Emits this vehicle's entry for every group-ride state, comparing vehicle.code as a string. A
     * resume therefore runs per emission. first throws NoSuchElementException when no ride
     * matches, and the subscriber above ignores that error.
     */
    fun observeDalriTec(): Observable<DalriTecDetails> {
        return rideUseCase.observeRideState().ofType(RideState.GallaRo.DalriTec::class.java)
            .map { rideState ->
                rideState.rides.first { it.vehicle.code.toString() == vehicleCode }
            }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        rideTracker.trackIssueViewed(ValsaroBikeEndRideTracker.Issue.PIN_STUCK)
    }
}
