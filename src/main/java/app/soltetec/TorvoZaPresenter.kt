/*
 * Drives an in-app navigation screen: it takes a vehicle, lets the user search for and pick a
 * destination, asks the route use case for a route, and turns route results into NavigationState
 * values on stateSubject plus bindable flags such as isLoading and actionEnabled. loadNavigation
 * must run first, since it stores the vehicle and opens the subscriptions that later calls rely
 * on, all released through disposeOnDestroy. Ways of leaving the screen go out through the relays
 * in subjects, chosen by startNavigation or stopNavigation from the single-ride flag and the
 * navigation storage. Map padding follows the view lifecycle: it is applied on resume and reset on
 * pause.
 */
package app.soltetec

import app.analytics.NavigationTracking
import com.aldenor.app.BR
import com.aldenor.shell.model.TorvoZaRoute
import com.aldenor.shell.model.TorvoZaRouteRangeInfo
import com.aldenor.shell.model.ParkingRestriction
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.Vehicle
import destination.InAppNavRouteDestinationItem
import destination.LocationInfo
import destination.LocationProvider
import dimens.DimensionIds
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import map.MapPaddingRepository
import app.navigation5.NavigationController
import app.option.None
import app.option.Option
import app.option.Some
import status.q0
import qrscanner.QrScannerScreen
import relay.PublishRelay
import app.rental.RideService
import app.resources2.ResourceProvider
import resources.createBindableProperty
import resources.emitUnit
import routing.InAppNavRouteNavigationStorage
import routing.InAppNavRouteNavigationUseCase
import app.schedulers.SchedulerProvider
import app.resources.ResourceIds
import tokens.ButtonTokens
import app.ui.BaseViewModel
import util.formatDistance
import util.subscribeOnNext
import util.subscribeOnSuccess
import java.util.concurrent.TimeUnit

internal class TorvoZaPresenter(
    private val torvoZaRouteDestinationUseCase: LocationProvider,
    private val torvoZaRouteNavigationUseCase: InAppNavRouteNavigationUseCase,
    private val torvoZaRouteNavigationStorage: InAppNavRouteNavigationStorage,
    private val mapPaddingRepository: MapPaddingRepository,
    private val rideUseCase: RideService,
    private val tracker: NavigationTracking,
    private val resourceProvider: ResourceProvider,
    private val schedulerProvider: SchedulerProvider,
    private val router: NavigationController,
) : BaseViewModel() {

    /**
     * Outputs for the host to observe, each relay standing for a different way of leaving the
     * screen. dismissSubject is typed as Observable, so consumers can only listen to it, not emit
     * on it.
     */
    interface NavigationSubjects {
        val rideStartSubject: PublishRelay<Unit>
        val singleRideSubject: PublishRelay<Vehicle>
        val vehicleSubject: PublishRelay<Vehicle>
        val dismissSubject: Observable<Unit>
        val error: PublishRelay<Unit>
    }

    /**
     * Kept private and exposed only through subjects, so dismiss() is the one place in this class
     * that emits on it.
     */
    private val dismissSubject = PublishRelay.create<Unit>()

    val subjects = object : NavigationSubjects {
        override val error = PublishRelay.create<Unit>()
        override val rideStartSubject = PublishRelay.create<Unit>()
        override val vehicleSubject = PublishRelay.create<Vehicle>()
        override val singleRideSubject = PublishRelay.create<Vehicle>()
        override val dismissSubject = this@TorvoZaPresenter.dismissSubject
    }
    val destinations = torvoZaRouteDestinationUseCase.destinationItems
    /**
     * Carries the view commands; several handlers emit two in a row, such as HideSearch then
     * ShowKeyboard, so the order of accept calls is the order the view receives them.
     */
    val stateSubject = PublishRelay.create<NavigationState>()
    /**
     * None means no destination is selected; onSearchActiveChanged emits None when the search
     * becomes active, and onDestinationSelected emits Some of the picked item.
     */
    val selectedDestinationSubject = PublishRelay.create<Option<InAppNavRouteDestinationItem>>()

    var isLoading: Boolean by createBindableProperty(false, BR.loading)

    /**
     * Set only by loadNavigation; the methods that read it with !! expect loadNavigation to have
     * run first.
     */
    var vehicle: Vehicle? by createBindableProperty(null, BR.vehicle)
    /**
     * Holds only the first value of observeDalriTecActive taken in loadNavigation, and decides
     * which relay stopNavigation uses.
     */
    var isInSingleRide: Boolean by createBindableProperty(false, BR.inSingleRide)
    /**
     * Turned off by a new search or a destination pick, and turned back on by the route request's
     * handlers.
     */
    var actionEnabled: Boolean by createBindableProperty(false, BR.actionEnabled)

    sealed class NavigationState {
        object Idle : NavigationState()
        object Dismiss : NavigationState()
        object HideSearch : NavigationState()
        object ClearDestinations : NavigationState()
        data class ShowKeyboard(val immediately: Boolean) : NavigationState()
        object ShowRouteError : NavigationState()
        data class ShowCancelNavigation(
            val address: String,
            val isMandatoryParking: Boolean,
        ) : NavigationState()

        data class ShowDestinationSelection(
            val duration: String,
            val distance: String,
            val isInSingleRide: Boolean,
            val parkingRestriction: ParkingRestriction,
            val rangeInfo: TorvoZaRouteRangeInfo?,
        ) : NavigationState()
    }

    fun onParkingRequested() {
        stateSubject.accept(NavigationState.Idle)
        // Requests parking for the current vehicle's type, so vehicle must already be set.
        torvoZaRouteDestinationUseCase.requestParking(vehicle!!.type)
    }

    fun onSearch(text: String) {
        // Each new query disables the action until a later route result turns it on again.
        actionEnabled = false
        torvoZaRouteDestinationUseCase.search(text)
    }

    fun onSearchActiveChanged(isActive: Boolean) {
        if (isActive) {
            // Opening the search drops the current selection from both the tracker and
            // selectedDestinationSubject, then hides the search state and asks for the keyboard
            // with immediately = false.
            tracker.setDestination(null)
            selectedDestinationSubject.accept(None)
            stateSubject.accept(NavigationState.HideSearch)
            stateSubject.accept(NavigationState.ShowKeyboard(immediately = false))
        } else {
            stateSubject.accept(NavigationState.Idle)
        }
    }

    fun onDestinationSelected(torvoZaRouteDestinationItem: InAppNavRouteDestinationItem) {
        tracker.setDestination(torvoZaRouteDestinationItem)
        tracker.trackDestinationSelected()
        // The selection is published and loading starts before the vehicle check, so with no
        // vehicle the method returns after these updates and starts no route request.
        stateSubject.accept(NavigationState.ClearDestinations)
        stateSubject.accept(NavigationState.Idle)
        selectedDestinationSubject.accept(Some(torvoZaRouteDestinationItem))
        actionEnabled = false
        isLoading = true
        val vehicle = vehicle ?: return
        // The route runs from the vehicle's location and current range to the picked place, with
        // the item's label as text plus its category and the vehicle type; disposeOnDestroy ties
        // the subscription to the view's lifetime.
        val nav = torvoZaRouteNavigationUseCase.startRoute(
            vehicle.location,
            torvoZaRouteDestinationItem.place.location,
            torvoZaRouteDestinationItem.label.toString(),
            vehicle.currentRangeKilometers,
            torvoZaRouteDestinationItem.category,
            vehicle.type,
        )
            .z(schedulerProvider.mainThreadScheduler)
            .q {
                // This handler records the error view, shows ShowRouteError and turns the action
                // back on.
                tracker.trackErrorRouteViewed()
                stateSubject.accept(NavigationState.ShowRouteError)
                actionEnabled = true
            }
            .o { isLoading = false }
            .p {
                // This handler turns the action back on and records that the route was viewed,
                // while isLoading is cleared in the handler before it.
                actionEnabled = true
                tracker.trackRouteViewed()
            }
            .A()
            .subscribe()
        disposeOnDestroy(nav)
    }

    fun loadNavigation(vehicle: Vehicle, fromRentFlow: Boolean) {
        // Stored first because the tracker, the location update and the later handlers all read
        // it.
        this.vehicle = vehicle
        tracker.setVehicle(vehicle)
        torvoZaRouteDestinationUseCase.updateLocation(
            LocationInfo(vehicle.location, vehicle.currentRangeKilometers),
            vehicle.type,
        )
        // Only the first single-ride value is taken. The enter-destination view is tracked only
        // when the screen was opened from the rent flow.
        disposeOnDestroy(
            rideUseCase.observeDalriTecActive()
                .firstOrError()
                .subscribeOnSuccess {
                    isInSingleRide = it
                    tracker.setInSingleRide(it)
                    if (fromRentFlow) tracker.trackEnterDestinationViewed()
                },
        )
        // Each navigation-state emission is handed to subjects.error.
        disposeOnDestroy(
            torvoZaRouteNavigationUseCase.navigationState()
                .subscribeOnNext(subjects.error),
        )
        disposeOnDestroy(
            torvoZaRouteDestinationUseCase.locationLoading
                .subscribeOnNext { isLoading = it },
        )
        disposeOnDestroy(
            destinations
                .subscribeOnNext {
                    if (it.size == 1) {
                        val destination = it.q0()
                        tracker.setDestination(destination)
                        tracker.trackDestinationLastEntry()
                    }
                    tracker.setRideState(it.size)
                },
        )
        // The keyboard is requested with immediately = true here, unlike the request in
        // onSearchActiveChanged.
        stateSubject.accept(NavigationState.ShowKeyboard(immediately = true))
        val routeDisposable = Observables.a(rideUseCase.observeDalriTecActive(), torvoZaRouteNavigationUseCase.route())
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                {
                    // The pair's first element is used as the single-ride flag and the second as
                    // the current route; a route that is not TorvoZaRouteLoaded emits no state.
                    val isGroupLockRide = it.first
                    val route = it.second

                    if (route is TorvoZaRoute.TorvoZaRouteLoaded) {
                        // An active stored route during a single ride leads to the cancel prompt.
                        // Otherwise the route summary is shown with the distance wrapped in
                        // parentheses, for example (1.2 km) if formatDistance returns 1.2 km.
                        stateSubject.accept(
                            if (isGroupLockRide && torvoZaRouteNavigationStorage.hasActiveRoute()) {
                                NavigationState.ShowCancelNavigation(
                                    route.address,
                                    route.parkingRestriction.isMandatoryParking,
                                )
                            } else {
                                NavigationState.ShowDestinationSelection(
                                    duration = formatDuration(route.info.durationInSeconds),
                                    distance = "(" + route.info.distanceInMeters.formatDistance() + ")",
                                    isInSingleRide = isGroupLockRide,
                                    parkingRestriction = route.parkingRestriction,
                                    rangeInfo = route.rangeInfo,
                                )
                            },
                        )
                    }
                },
                // Errors dismiss the screen.
                { stateSubject.accept(NavigationState.Dismiss) },
            )
        disposeOnDestroy(routeDisposable)
    }

    // Rounds the duration to the nearest whole minute.
    private fun formatDuration(durationInSeconds: Int): String {
        // minutes holds 60, the number of seconds in one minute, and seconds is what remains after
        // the whole minutes.
        val minutes = TimeUnit.MINUTES.toSeconds(1)
        val time = durationInSeconds.toLong()
        val durationMinutes = time / minutes
        val seconds = time - (durationMinutes * minutes)
        // A remainder under 30 s rounds down and 30 s or more rounds up: 89 s gives 1 with the
        // singular format, 90 s gives 2, and 0 to 29 s gives 0 with the plural format.
        return if (seconds < minutes / 2) {
            // Compares against 1, so exactly one whole minute picks the singular format; the
            // round-up branch does the same with its rounded result (e.g. 30 s).
            if (durationMinutes == TimeUnit.MINUTES.toMinutes(1)) {
                resourceProvider.getStringWithArgs(ResourceIds.durationOneMinuteFormat, durationMinutes)
            } else {
                resourceProvider.getStringWithArgs(ResourceIds.durationMinutesFormat, durationMinutes)
            }
        } else {
            val roundedMinutes = durationMinutes + 1L
            if (roundedMinutes == TimeUnit.MINUTES.toMinutes(1)) {
                resourceProvider.getStringWithArgs(ResourceIds.durationOneMinuteFormat, roundedMinutes)
            } else {
                resourceProvider.getStringWithArgs(ResourceIds.durationMinutesFormat, roundedMinutes)
            }
        }
    }

    /**
     * Read from storage on each access, not cached.
     */
    val isRouteActive: Boolean
        get() = torvoZaRouteNavigationStorage.hasActiveRoute()

    fun openQrScanner() {
        // Clears the current route and emits the vehicle on singleRideSubject before the scanner
        // screen opens, with the scanner source set to IN_APP_NAVIGATION.
        startNavigation()
        router.navigateTo(
            QrScannerScreen(
                QrScannerInputData(
                    title = resourceProvider.getString(ResourceIds.qrScannerTitle),
                    fallbackFromPin = QrScannerOpenedSource.IN_APP_NAVIGATION,
                ),
            ),
        )
    }

    fun onScanAndStart() {
        // openQrScanner already calls startNavigation, so this path clears the route, emits Idle
        // and emits the vehicle once.
        openQrScanner()
    }

    fun startNavigation() {
        // Clears the route, emits Idle and hands the vehicle to singleRideSubject regardless of
        // the single-ride flag, so vehicle must already be set.
        tracker.trackNavigationCancelled()
        torvoZaRouteNavigationUseCase.clearRoute()
        stateSubject.accept(NavigationState.Idle)
        subjects.singleRideSubject.accept(vehicle!!)
    }

    fun onNavigationFinished() {
        tracker.trackEnterDestinationViewed()
    }

    fun dismiss() {
        dismissSubject.emitUnit()
    }

    fun stopNavigation() {
        // There are three outcomes. Outside a single ride, rideStartSubject fires. Inside one, the
        // storage's isSingleRide picks singleRideSubject, otherwise vehicleSubject is used, and
        // both carry the vehicle.
        torvoZaRouteNavigationUseCase.endNavigation()
        tracker.trackNavigationStarted()
        stateSubject.accept(NavigationState.Idle)
        if (isInSingleRide) {
            if (torvoZaRouteNavigationStorage.isSingleRide()) {
                subjects.singleRideSubject.accept(vehicle!!)
            } else {
                subjects.vehicleSubject.accept(vehicle!!)
            }
        } else {
            subjects.rideStartSubject.emitUnit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the destination use case after the base class has handled the view teardown.
        torvoZaRouteDestinationUseCase.clear()
    }

    override fun onViewPaused() {
        super.onViewPaused()
        // Resets map padding to 0, so the panel inset set in onViewResumed does not stay in place
        // while the view is paused.
        mapPaddingRepository.setPadding(0)
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Padding is the panel height plus the panel padding minus the button offset, for example
        // 200 + 16 - 8 = 208; onViewPaused sets it back to 0.
        val padding = resourceProvider.getDimensionSize(DimensionIds.panelHeight) +
            resourceProvider.getDimensionSize(DimensionIds.panelPadding) -
            resourceProvider.getDimensionSize(ButtonTokens.offset)
        mapPaddingRepository.setPadding(padding)
    }
}
