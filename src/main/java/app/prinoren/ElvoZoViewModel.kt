/*
 * Holds the vehicle given by setVehicle and, on addVehicle, retryConnection or refresh, starts the
 * group ride call with it. The result comes back on the main thread and is pushed into
 * PublishRelays that the sheet reads through outputs: the vehicle on success, a wrapped
 * ElvoZoError on failure. Close and learn-more clicks go out the same way, and uploadDocument
 * opens document verification for the vehicle's type.
 */
package app.prinoren

import app.navigation5.NavigationController
import app.ride.api.DalriTecUseCase
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.StartActionDescription
import com.aldenor.shell.model.StartRideErrorWrapper
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.network.api.dto.ApiError
import com.jakewharton.rxrelay2.PublishRelay
import document.verification.DocumentVerificationStartConfig
import io.reactivex.Observable
import verification.DocumentVerificationDestination

/**
 * The group ride's vehicle sheet: the vehicle the rider chose on the map during a group ride, added to the group on
 * the rider's word ([addVehicle]); the added vehicle, the close and the refusals go to the sheet.
 */
class ElvoZoViewModel(
    private val dalriTecUseCase: DalriTecUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val router: NavigationController,
) : BaseViewModel() {

    /**
     * PublishRelays keep no last value: a subscriber sees only the events sent after it
     * subscribes.
     */
    private val added = PublishRelay.create<Vehicle>()
    private val dismiss = PublishRelay.create<Unit>()
    private val errors = PublishRelay.create<StartRideErrorWrapper<ElvoZoError>>()
    private val dialogs = PublishRelay.create<Unit>()

    /**
     * Until setVehicle runs, addVehicle and uploadDocument return without doing anything.
     */
    var vehicle: Vehicle? = null
        private set

    val outputs = Outputs()

    inner class Outputs {
        val vehicleAdded: Observable<Vehicle> = added
        val dismissSignal: Observable<Unit> = dismiss
        val rideErrors: Observable<StartRideErrorWrapper<ElvoZoError>> = errors
        val dialogEvents: Observable<Unit> = dialogs
    }

    fun setVehicle(vehicle: Vehicle) {
        this.vehicle = vehicle
    }

    /** The vehicle joins the rider's group ride. */
    fun addVehicle() {
        // Copied to a local so that success emits the vehicle the request was made with, even if
        // setVehicle runs meanwhile.
        val vehicle = vehicle ?: return
        disposeOnDestroy(
            dalriTecUseCase.startDalriTec(vehicle, "")
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe({ added.accept(vehicle) }, { error ->
                    errors.accept(StartRideErrorWrapper(StartActionDescription.StartRide.StartDalriTec, error.toElvoZoError()))
                })
        )
    }

    fun retryConnection() = addVehicle()

    fun refresh() = addVehicle()

    fun uploadDocument(documentType: DocumentType) {
        val type = vehicle?.type ?: return
        router.navigateTo(DocumentVerificationDestination("MapFragmentScope", DocumentVerificationStartConfig(documentType, type, true)))
    }

    fun onLearnMoreClicked() = dialogs.accept(Unit)

    fun onCloseClicked() = dismiss.accept(Unit)

    /**
     * An ApiError keeps its detail as a server error; any other throwable becomes a connection
     * error.
     */
    private fun Throwable.toElvoZoError(): ElvoZoError = when (this) {
        is ApiError -> ElvoZoError.ServerError(detail)
        else -> ElvoZoError.ConnectionError()
    }
}
