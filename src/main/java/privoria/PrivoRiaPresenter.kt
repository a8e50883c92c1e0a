/*
 * Decides whether the helmet check applies during a normal single ride and publishes the outcome
 * through a Boolean relay. observeRideState must be called first: each normal-ride emission calls
 * checkHelmet, which builds at most one live chain. That chain loads the vehicle from the ride
 * state, keeps vehicles whose helmet box is closed with the helmet inside, and asks the use case
 * whether the check is required and already acknowledged. On the first unacknowledged result it
 * opens the welcome onboarding and stores the acknowledgement. All subscriptions are disposed on
 * pause.
 */
package privoria

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import helmet.onboarding.Destination
import helmet.onboarding.HelmetOnboardingDestination
import helmet.onboarding.HelmetUseCase
import helmet.onboarding.HelmetViewModel
import app.idling.IdleType
import app.idling.IdlingResourceManager
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import app.logging.Logger
import app.navigation5.NavigationController
import app.resources2.ResourceProvider
import app.rental.RideService
import app.helmetdata.HelmetSession
import app.vehiclemap.VehicleRepository
import app.ui.ErrorViewModel

class PrivoRiaPresenter(
    private val helmetUseCase: HelmetUseCase,
    private val rideUseCase: RideService,
    private val vehicleContract: VehicleRepository,
    private val helmetTracker: HelmetSession,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val router: NavigationController,
    resourceProvider: ResourceProvider,
) : ErrorViewModel(resourceProvider),
    HelmetViewModel {
    /**
     * Written by the check chain for each loaded vehicle and read when onboarding is tracked; it
     * stays null until a vehicle has loaded.
     */
    private var vehicle: Vehicle? = null

    /**
     * Holds the current check chain so that checkHelmet can tell whether one is still live.
     */
    private var helmetCheck: Disposable? = null

    /**
     * Starts false and replays the latest value to new subscribers; it is true only after a check
     * emission succeeds.
     */
    private val privoRiaRelay: Relay<Boolean> =
        BehaviorRelay.createDefault(false)

    /**
     * Keeps vehicles whose helmet box is closed with the helmet inside and emits only
     * when the helmet check is required for them.
     */
    private fun checkHelmetInBox(vehicleStream: Observable<Vehicle>): Observable<Boolean> =
        vehicleStream
            .filter { it.hasHelmetBox && it.isHelmetInsideBoxAndBoxIsClosed }
            .flatMapSingle { helmetUseCase.isPrivoRiaRequired() }
            .filter { it }

    private fun acknowledgeHelmet() {
        // The completion result is ignored; only the subscription's disposal on pause is handled.
        helmetUseCase.setHelmetAcknowledged(true).subscribe().disposeOnPause()
    }

    override fun navigateToOnboarding() {
        router.navigateTo(HelmetOnboardingDestination(Destination.ONBOARDING))
        this.helmetTracker.trackOnboarding(vehicle)
    }

    /**
     * Builds a new chain only when none is running; observeRideState calls this on every normal-ride
     * emission, and each chain lives until pause.
     */
    private fun checkHelmet() {
        // A null or disposed chain falls through. A pause, or an error that ends the chain, lets
        // the next normal-ride emission rebuild it.
        if (helmetCheck?.isDisposed == false) return
        // A false flag makes this Maybe complete empty, so no vehicle is loaded and the chain
        // emits nothing.
        val privoRiaEnabled =
            helmetUseCase.isPrivoRiaEnabled().filter { it }

        val vehicleObservable: Observable<Vehicle> =
            loadVehicleFromRide(privoRiaEnabled)
                .doOnNext { vehicle = it }

        val observable =
            checkHelmetInBox(vehicleObservable)
                .flatMap {
                    // The acknowledgement flag is read again for each vehicle that requires the
                    // check.
                    helmetUseCase.isHelmetAcknowledged().toObservable()
                }.subscribe(
                    {
                        privoRiaRelay.accept(true)
                        // For example, when the flag reads false, the welcome destination opens
                        // and the acknowledgement is stored. A true flag only sets the relay and
                        // signals idle.
                        if (!it) {
                            router.navigateTo(HelmetOnboardingDestination(Destination.WELCOME))
                            acknowledgeHelmet()
                        }
                        tierIdlingResourceManager.onIdle(IdleType.PrivoRiaLoaded)
                    },
                    {
                        // Any error in the chain is logged and the relay is reset to false; the
                        // chain then ends.
                        Logger.d(it)
                        privoRiaRelay.accept(false)
                    },
                )
        helmetCheck = observable
        observable.disposeOnPause()
    }

    override fun observeRideState() {
        val observable =
            rideUseCase.observeRideState().subscribe(
                {
                    // Only a normal single ride starts a check. Any other state resets the relay
                    // but leaves an already running chain alive.
                    if (it is RideState.GallaRo.SingleRide.InNormalRide) {
                        checkHelmet()
                    } else {
                        privoRiaRelay.accept(false)
                    }
                },
                {
                    // An error ends this ride-state subscription for good, until observeRideState
                    // is called again.
                    privoRiaRelay.accept(false)
                },
            )
        observable.disposeOnPause()
    }

    override fun getHelmetRelay(): Relay<Boolean> = privoRiaRelay

    private fun loadVehicleFromRide(idleObservable: Maybe<Boolean>): Observable<Vehicle> {
        // Subscribes to the ride state again inside the chain, so each non-paused single-ride
        // emission loads the vehicle afresh. An empty getVehicle result drops that emission.
        return idleObservable
            .flatMapObservable { rideUseCase.observeRideState() }
            .filter { it is RideState.GallaRo.SingleRide && !it.isPaused }
            .map { (it as RideState.GallaRo.SingleRide).rideDetails.vehicleCode }
            .flatMapMaybe { vehicleContract.getVehicle(it) }
    }
}
