/*
 * Finds a vehicle near the user's active radar and either shows it or reserves it, depending on
 * which radar deep link or notification started the flow. fetchVehicleWithPricing combines the
 * current ride state with the radar status, continues only when there is no ride, and picks the
 * nearest scooter or e-bike within the given radius. startReservationFlow then fetches pricing and
 * starts the ride, while loadVehicleForRadar only shows the vehicle. Results go out through three
 * relays, and failures become navigation or start-error events. startRadarFlow reads the
 * repository flags, sets autoStart and then clears every flag.
 */
package ride.radar

import com.jakewharton.rxrelay2.PublishRelay
import com.aldenor.radar.contract.NoRadarFoundException
import com.aldenor.radar.contract.NoVehicleFoundException
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Radar
import com.aldenor.shell.model.RadarStatus
import com.aldenor.shell.model.RideActionEvent
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.StartActionDescription
import com.aldenor.shell.model.StartRideErrorWrapper
import com.aldenor.shell.model.Vehicle
import deeplink.DeepLinkRepository
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import timber.log.Timber
import app.navigation5.NavigationController
import pricingdata.PricingRepository
import app.ride7.findNearest
import deeplink.DeepLinkHandler
import domain.RadarNavigation
import radar.RadarAutoStartDestination
import radar.RadarNoVehicleDestination
import radar.RadarReservationViewModel
import usecase.RadarUseCase
import app.rental.RideError
import app.rental.RideService
import app.rental.TrackingSource
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import app.vehiclemap.VehicleQuery

class RadarRidePresenter(
    private val schedulerProvider: SchedulerProvider,
    private val deeplinkRepository: DeepLinkRepository,
    private val pricingUseCase: PricingRepository,
    private val rideUseCase: RideService,
    private val radarUseCase: RadarUseCase,
    private val vehicleFetchUseCase: VehicleQuery,
    private val router: NavigationController
) : BaseViewModel(), RadarReservationViewModel, DeepLinkHandler, RadarNavigation {

    /**
     * Only startRadarFlow sets this. It is true only for the expired-radar deep link, which makes
     * a missing vehicle route to RadarAutoStartDestination.
     */
    private var autoStart = false

    override fun release() = onDestroyView()

    /**
     * Relays carry no error or completion signal, so failures reach the UI through
     * startErrorSubject or navigation instead.
     */
    private val vehicleSubject: PublishRelay<Vehicle> = PublishRelay.create()
    private val rideActionSubject: PublishRelay<RideActionEvent> = PublishRelay.create()
    private val startErrorSubject: PublishRelay<StartRideErrorWrapper<ElvoZoError>> =
        PublishRelay.create()

    override fun rideActions(): PublishRelay<RideActionEvent> {
        return rideActionSubject
    }

    override fun startRideErrors(): PublishRelay<StartRideErrorWrapper<ElvoZoError>> {
        return startErrorSubject
    }

    override fun vehicles(): PublishRelay<Vehicle> {
        return vehicleSubject
    }

    /**
     * Takes the first ride state and the radar status together. The filter turns the result into a
     * Maybe, so while a ride is in progress flatMapSingle fails with NoSuchElementException, which
     * handleStartError only logs. The pricing repository is not used here; the pair holds the
     * nearest vehicle and the radar id.
     */
    fun fetchVehicleWithPricing(vehicleDrawerRadius: Int): Single<Pair<Vehicle, String>> {
        return Singles.zip(
            rideUseCase.observeRideState().firstOrError(),
            radarUseCase.getRadarStatus()
                .map {
                    // Any status other than RadarOn fails the chain. handleStartError only logs
                    // this exception.
                    if (it !is RadarStatus.RadarOn) {
                        throw NoRadarFoundException()
                    }
                    return@map it.radar
                },
            { rideState: RideState, radar: Radar ->
                RadarState(
                    rideState,
                    radar.radarId,
                    Location(radar.latitude, radar.longitude)
                )
            })
            .filter { state: RadarState -> state.rideState is RideState.NoRide }
            .flatMapSingle { radarState ->
                vehicleFetchUseCase.findVehiclesNear(
                    radarState.radarLocation,
                    vehicleDrawerRadius,
                    listOf(
                        Vehicle.Type.SCOOTER, Vehicle.Type.EBIKE
                    )
                )
                    .map { nearVehicles ->
                        return@map Pair(
                            radarState.radarLocation.findNearest(nearVehicles),
                            radarState.radarId
                        )
                    }
            }
    }

    data class RadarState(
        val rideState: RideState,
        val radarId: String,
        val radarLocation: Location,
    )

    /**
     * autoStart must already be set by startRadarFlow, because it decides where a missing vehicle
     * leads.
     */
    private fun handleStartError(e: Throwable, vehicleFound: Vehicle?) {
        if (e is NoVehicleFoundException) {
            if (autoStart) {
                router.navigateTo(RadarAutoStartDestination)
            } else {
                router.navigateTo(RadarNoVehicleDestination)
            }
        } else {
            // Only a RideError with a known vehicle becomes a UI error. loadVehicleForRadar passes
            // null, so it never emits start errors.
            if (e is RideError && vehicleFound != null) {
                emitStartError(
                    error = e,
                    description = StartActionDescription.StartReservation(
                        vehicleFound
                    )
                )
            }
            Timber.d(e)
        }
    }

    fun emitStartError(
        error: RideError,
        description: StartActionDescription
    ) {
        // Only these two RideError values are mapped. Any other RideError emits nothing here.
        if (error == RideError.VehicleIsReserved) {
            startRideErrors().accept(
                StartRideErrorWrapper(
                    description,
                    ElvoZoError.RideVehicleNotAvailableError
                )
            )
        } else if (error == RideError.UserCantReserveThisVehicle) {
            startRideErrors().accept(
                StartRideErrorWrapper(
                    description,
                    ElvoZoError.UserCantReserveThisVehicle
                )
            )
        }
    }

    override fun startReservationFlow() {
        // Set as soon as a vehicle is chosen, before pricing runs. A failure in pricing or in
        // starting the ride can therefore still report which vehicle was involved, and success
        // emits it.
        var vehicleFound: Vehicle? = null
        // doFinally sends LoadingFinished after success, error or disposal, so the
        // ReservationStarting state always ends.
        fetchVehicleWithPricing(vehicleDrawerRadius = 250)
            .flatMapCompletable { (vehicle, radarId) ->
                vehicleFound = vehicle
                pricingUseCase.fetchPricing(vehicle.id)
                    .flatMapCompletable {
                        rideUseCase.startRideFromSource(
                            vehicle,
                            it.id, false, TrackingSource.RADAR,
                            radarId
                        )
                    }
            }
            .subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.mainThreadScheduler)
            .doOnSubscribe { rideActions().accept(RideActionEvent.ReservationStarting) }
            .doFinally { rideActions().accept(RideActionEvent.LoadingFinished) }
            .subscribe(
                { vehicleFound?.let { vehicles().accept(it) } },
                { e: Throwable -> handleStartError(e, vehicleFound) }
            )
            .disposeOnPause()
    }

    /**
     * Shows the nearest vehicle without reserving it.
     */
    override fun loadVehicleForRadar(vehicleDrawerRadius: Int) {
        fetchVehicleWithPricing(vehicleDrawerRadius = vehicleDrawerRadius)
            .subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                { pair: Pair<Vehicle, String> ->
                    vehicles().accept(pair.first)
                },
                { e: Throwable -> handleStartError(e, null) }
            )
            .disposeOnPause()
    }

    override fun startRadarFlow() {
        // The checks run in priority order. For example, if the expired and vehicle flags are both
        // set, only the expired path runs, with radius 500 and autoStart true.
        if (deeplinkRepository.radarExpiredDeepLink) {
            radarUseCase.onRadarFlowStarted()
            autoStart = true
            loadVehicleForRadar(vehicleDrawerRadius = 500)
        } else if (deeplinkRepository.radarVehicleDeepLink) {
            radarUseCase.onRadarFlowStarted()
            autoStart = false
            startReservationFlow()
        } else if (deeplinkRepository.radarVehicleNotificationReceived) {
            radarUseCase.onRadarFlowStarted()
            autoStart = false
            loadVehicleForRadar(vehicleDrawerRadius = 250)
        }
        // The flags are cleared even when none matched, so a repeated call does nothing until a
        // flag is set again.
        deeplinkRepository.radarVehicleDeepLink = false
        deeplinkRepository.radarExpiredDeepLink = false
        deeplinkRepository.radarVehicleNotificationReceived = false
    }
}
