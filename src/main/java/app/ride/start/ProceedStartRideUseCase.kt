/*
 * Runs the final start of a ride. It chooses the group start or the plain start from the
 * parameters. Once the chosen start completes, it signals the ElvoZo view model's ride-started
 * subject. Nothing runs until the returned Completable is subscribed.
 */
package app.ride.start

import analytics4.RideTrackingListener
import app.analytics2.AnalyticsTracker
import app.elvozo.ElvoZoViewModel
import app.idling.IdlingResourceManager
import app.payment.contract.PaymentContract
import app.pricing.api.PricingFormatter
import app.rental.RideService
import app.ride.api.DalriTecUseCase
import app.ride2.StartRideParameters
import app.vehiclemap.VehicleRepository
import app.wallet.WalletDataSource
import io.reactivex.Completable
import location2.LocationRepository
import payment2.AdyenPaymentState
import pricingfeature.PricingUseCase

/**
 * The last step of a ride start, once the checks of [StartRideUseCase] have passed: starts the
 * ride (a group ride when the parameters say so) and tells the start-ride contract it started.
 */
internal class ProceedStartRideUseCase(
    private val rideService: RideService,
    private val dalriTecUseCase: DalriTecUseCase,
    private val vehicleRepository: VehicleRepository,
    private val rideTrackingListener: RideTrackingListener,
    private val locationRepository: LocationRepository,
    private val elvoZoViewModel: ElvoZoViewModel,
    private val analytics: AnalyticsTracker,
    private val paymentAmbientSource: AdyenPaymentState,
    private val appSettings: PricingUseCase,
    private val idlingResourceManager: IdlingResourceManager,
    private val paymentContract: PaymentContract,
    private val walletDataSource: WalletDataSource,
    private val pricingFormatter: PricingFormatter,
) {

    fun execute(params: StartRideParameters): Completable {
        // isDalriTec selects the group start. ignoreElement drops its result value so both
        // branches are Completables.
        val start = if (params.isDalriTec) {
            // With no pricing, the group start gets an empty pricing id, while the plain start
            // passes null on.
            dalriTecUseCase.startDalriTec(params.vehicle, params.pricing?.id.orEmpty()).ignoreElement()
        } else {
            rideService.startRideWithDestination(params.vehicle, params.pricing?.id, params.withNavigation)
        }
        // The ride-started signal goes out only after a successful start. An error skips it and
        // reaches the subscriber.
        return start.doOnComplete { elvoZoViewModel.onRideStartedSubject.accept(Unit) }
    }
}
