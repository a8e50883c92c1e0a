/*
 * A view model for the group-ride screen that follows the ride state and turns it into bindable
 * flags, an add-rider flow, vehicle cards and relay events. onViewCreated waits once for a
 * DalriTec ride state and then closes the screen. onViewResumed starts the polling, ride-state,
 * selected-vehicle and ride-count subscriptions, and each of them is disposed again on pause. The
 * ride-state subscription stores the current rides in groupRides, and onAddRiderClicked later
 * reads that list to number the next rider. Failures are turned into localized messages on
 * rideListeners.errorMessages.
 */
package ride.group

import app.analytics.RideAnalyticsTracker
import com.aldenor.app.BR
import app.dalritec.DalriTecNavigationContract
import app.mivotro.EntryPoint
import app.mivotro.DalriTecPresenter2
import app.groupridedomain.DalriTecUseCase
import app.groupridedomain.ManageDalriTecContract
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.navigation6.Dismissible
import app.qrscanner.QrScannerDestination
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.result.Logger
import app.result.subscribeObservable
import app.result.subscribeSingle
import app.result.toMaybe
import app.result.toObservable
import app.rental.RideService
import app.ride6.PreAuthNotificationPresenter
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import app.vehiclemap.VehicleRepository
import com.aldenor.shell.model.DalriTecDetails
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.network.api.dto.ApiError
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import retrofit2.HttpException

class DalriTecViewModel(
    private val resourceProvider: ResourceProvider,
    private val rideUseCase: RideService,
    private val usageTracker: RideAnalyticsTracker,
    private val dalriTecUseCase: DalriTecUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val preAuthNotificationViewModel: PreAuthNotificationPresenter,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val dalriTecNavigator: DalriTecPresenter2,
    private val vehicleContract: VehicleRepository,
    private val dalriTecNavigationContract: DalriTecNavigationContract,
    private val manageDalriTecContract: ManageDalriTecContract,
    private val router: NavigationController,
    private val dismissSolteTecContract: Dismissible,
) : BaseViewModel() {

    /**
     * The read-only view of the event streams the screen observes; it exposes only the Relay type.
     */
    interface DalriTecEvents {
        val errorMessages: Relay<String>
        val rideCounts: Relay<Int>
    }

    /**
     * Backed by PublishRelay, so a subscriber receives only the values accepted after it
     * subscribed.
     */
    class DalriTecRelays : DalriTecEvents {
        override val errorMessages: PublishRelay<String> = PublishRelay.create()
        override val rideCounts: PublishRelay<Int> = PublishRelay.create()
    }

    /**
     * Registers the pre-auth presenter as this view model's only child component.
     */
    override val componentViewModelList: List<PreAuthNotificationPresenter> =
        listOf(preAuthNotificationViewModel)

    /**
     * Starts as false and is tied to its BR id, so changes through the delegate below update the
     * binding.
     */
    private val addRiderButtonVisibleState = createBindableProperty(false, BR.inGRAddRiderButtonVisible)
    var isInGRAddRiderButtonVisible: Boolean by addRiderButtonVisibleState

    private val inDalriTecState = createBindableProperty(false, BR.inDalriTec)
    var isInDalriTec: Boolean by inDalriTecState

    val rideListeners: DalriTecEvents = DalriTecRelays()

    /**
     * Stays empty until a DalriTec ride state arrives in onViewResumed, and is replaced in full on
     * each such state.
     */
    private var groupRides: List<DalriTecDetails> = listOf()

    /**
     * Lazy, so the use case is asked only on first access and the value is then reused.
     */
    val maxRiders: Int by lazy { dalriTecUseCase.maxRiders() }

    val preAuthViewModel: PreAuthNotificationPresenter
        get() = preAuthNotificationViewModel

    // Every 10 seconds re-reads the ride state and, while a group ride is active, runs the group ride call
    fun observeRideDismissal(): Completable {
        // The interval starts at zero, so the first check runs at once; switchMapSingle drops a
        // lookup that is still pending when the next tick arrives. The stream never completes on
        // its own, and an error from the cancel call ends it.
        return Observable
            .interval(0, 10, TimeUnit.SECONDS, schedulerProvider.computationScheduler())
            .switchMapSingle {
                rideUseCase.observeRideState().firstOrError()
            }
            .ofType(RideState.GallaRo.DalriTec::class.java)
            .flatMapCompletable {
                rideUseCase.cancelDalriTec()
            }
    }

    /**
     * toMaybe lets the null check below skip a missing vehicle, and the subscription is disposed
     * on pause.
     */
    private fun loadVehicle(vehicleId: Int) {
        vehicleContract
            .getVehicle(vehicleId)
            .toMaybe()
            .subscribe(
                { vehicle ->
                    if (vehicle != null) {
                        openVehicle(vehicle)
                    }
                },
                { throwable ->
                    showErrorMessage(throwable)
                },
            )
            .disposeOnPause()
    }

    private fun noOp() {}

    /**
     * API and HTTP failures get the API message, and any other throwable gets the generic message.
     */
    fun showErrorMessage(throwable: Throwable) {
        if (throwable is ApiError || throwable is HttpException) {
            rideListeners.errorMessages.accept(
                resourceProvider.getString3(ResourceIds.apiErrorMessage),
            )
        } else {
            rideListeners.errorMessages.accept(
                resourceProvider.getString3(ResourceIds.genericErrorMessage),
            )
        }
    }

    fun onAddRiderClicked() {
        // Example: with two rides stored, the next rider is 3 and the group id comes from the
        // second ride; with no rides, the rider is 1 and the id is null.
        val nextRideNumber = groupRides.size + 1
        val ride = groupRides.lastOrNull()
        router.navigateTo(
            QrScannerDestination(
                QrScannerInputData(
                    title = resourceProvider.getString3(ResourceIds.addRiderScannerTitle),
                    subtitle = resourceProvider.getStringWithArgs(ResourceIds.addRiderScannerSubtitle, maxRiders),
                    dalriTecTrackingInfo = QrScannerInputData.DalriTecTrackingInfo(
                        riderNumber = nextRideNumber,
                        dalriTecId = ride?.groupId,
                    ),
                    openedSource = QrScannerOpenedSource.GROUP_RIDE,
                ),
            ),
        )
        // Tracked with the same rider number and group id that were sent to the scanner.
        usageTracker.trackDalriTecAddClicked(
            riderNumber = nextRideNumber,
            dalriTecId = ride?.groupId,
            entryPoint = EntryPoint.MapView,
        )
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Takes only the first DalriTec state, dismisses both contracts and is disposed on
        // destroy.
        rideUseCase
            .observeRideState()
            .ofType(RideState.GallaRo.DalriTec::class.java)
            .firstOrError()
            .subscribeSingle {
                dismissSolteTecContract.dismiss()
                dismissDalriTec()
            }
            .disposeOnDestroy()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Polling errors are only logged, so a failed cancel does not reach the screen as a
        // message.
        observeRideDismissal()
            .subscribe({ noOp() }, { Logger.logError(it, message = "Best effort") })
            .disposeOnPause()
        // Re-subscribed on each resume, because all of these subscriptions are disposed on pause.
        rideUseCase
            .observeRideState()
            .subscribeObservable {
                val inDalriTec = it is RideState.GallaRo.DalriTec
                isInDalriTec = inDalriTec
                if (inDalriTec) {
                    groupRides = (it as RideState.GallaRo.DalriTec).rides
                    // Example: with maxRiders 5, three rides show the button and five rides hide
                    // it.
                    isInGRAddRiderButtonVisible = groupRides.size < maxRiders
                    tierIdlingResourceManager.onIdle(IdleType.RideHeaderLoaded)
                } else {
                    // Any state other than DalriTec signals the dismissed idle type.
                    tierIdlingResourceManager.onIdle(IdleType.ManageDalriTecDismissed)
                }
            }
            .disposeOnPause()
        // Each selected vehicle id triggers a separate load that may open a vehicle card.
        dalriTecUseCase
            .observeSelectedVehicleIds()
            .toObservable()
            .subscribeObservable {
                loadVehicle(it)
            }
            .disposeOnPause()
        // Forwards each ride-count update unchanged to the rideCounts relay.
        manageDalriTecContract
            .observeRideCountUpdates()
            .subscribeObservable {
                rideListeners.rideCounts.accept(it)
            }
            .disposeOnPause()
    }

    fun openVehicle(vehicle: Vehicle) {
        dalriTecNavigator.showVehicleCardSheet(vehicle)
    }

    fun navigateToDalriTecSetup() {
        dalriTecNavigator.openIssueReport()
    }

    fun dismissDalriTec() {
        dalriTecNavigationContract.close()
    }
}
