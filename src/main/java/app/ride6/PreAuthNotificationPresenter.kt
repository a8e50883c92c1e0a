/*
 * Shows a pre-authorisation notice for a ride that has only just started. On resume, ride states
 * are filtered to a SingleRide, or a DalriTec holding exactly one ride, that started under 10
 * seconds ago. The presenter then looks up that ride's vehicle and fetches pricing for the ride
 * and vehicle. When pricing carries a max pre-auth amount, the formatted text is shown, and a
 * 6-second timer then hides it. Every subscription is created in onViewResumed and disposed on
 * pause.
 */
package app.ride6

import com.aldenor.app.BR
import app.logging.Logger
import app.option.None
import app.option.Option
import app.option.toOption
import app.payment.PreAuthFormatter
import app.rental.RideService
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.rx.applySchedulers
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import app.vehiclemap.VehicleRepository
import com.aldenor.shell.model.BaseRideDetails
import com.aldenor.shell.model.Pricing
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.RideState.GallaRo.SingleRide
import com.aldenor.shell.model.Vehicle
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import pricingfeature.PricingUseCase
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

class PreAuthNotificationPresenter(
    private val rideUseCase: RideService,
    private val pricingUseCase: PricingUseCase,
    private val vehicleContract: VehicleRepository,
    private val schedulerProvider: SchedulerProvider,
    private val preAuthTextMapper: PreAuthFormatter,
    resourceProvider: ResourceProvider
) : BaseViewModel() {

    /**
     * Starts false. It is set true only when an amount is present, and set false by the auto-hide
     * timer or hidePreAuth.
     */
    var isPreAuthNotificationVisible: Boolean by createBindableProperty(false, BR.isPreAuthNotificationVisible)
    /**
     * Holds the resource text until an amount arrives, then the formatted amount replaces it.
     */
    var description: String by createBindableProperty(
        resourceProvider.getString(ResourceIds.preAuthNotificationDescription),
        BR.description
    )

    private var rideType: String = ""

    private object TimerErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Logger.d(throwable)
        }
    }

    private object PreAuthErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Logger.d(throwable)
        }
    }

    /**
     * Example: a SingleRide that started 12 seconds ago fails the 10-second window and is dropped.
     */
    private fun isSingleRideState(rideState: RideState): Boolean {
        return (rideState is SingleRide &&
            isStartedWithin(rideState.rideDetails, 10))
    }

    /**
     * Groups of two or more rides never pass, because the size must be exactly 1.
     */
    private fun isDalriTecState(rideState: RideState): Boolean {
        return (rideState is RideState.GallaRo.DalriTec &&
            rideState.rides.size == 1 &&
            isStartedWithin(rideState.rides.first(), 10))
    }

    /**
     * Compares against the device clock at call time. The comparison is strict, so a start exactly
     * `seconds` ago fails.
     */
    private fun isStartedWithin(rideDetails: BaseRideDetails, seconds: Int): Boolean {
        return rideDetails.startedAt.isAfter(
            DateTime.now().minusSeconds(seconds)
        )
    }

    /**
     * A null maxPreAuthAmount becomes None, and showPreAuthAmount then leaves the notification
     * unchanged.
     */
    private object PreAuthAmountMapper : (Pricing) -> Option<PreAuthAmount> {
        override fun invoke(pricing: Pricing): Option<PreAuthAmount> {
            return pricing.maxPreAuthAmount?.let {
                PreAuthAmount(it, pricing.currency).toOption()
            } ?: None
        }
    }

    data class PreAuthAmount(
        val value: String,
        val currency: String
    )

    override fun onViewResumed() {
        super.onViewResumed()

        val rideState: Observable<RideState> = rideUseCase
            .observeRideState()
            .filter {
                isSingleRideState(it) || isDalriTecState(it)
            }

        val vehicle: Observable<Pair<RideState, Vehicle>> = rideState
            .flatMapMaybe {
                updateRideType(it)
                vehicleContract.getVehicle(
                    when (it) {
                        is SingleRide -> it.rideDetails.vehicleCode
                        is RideState.GallaRo.DalriTec -> it.rides.first().vehicle.code
                        else -> throw IllegalStateException()
                    }
                ).map { foundVehicle -> it to foundVehicle }
            }

        // create some preAuth message
        val amount = vehicle.flatMapSingle { (rideState, vehicle) ->
            pricingUseCase.getRidePricing(
                rideId = when (rideState) {
                    is SingleRide -> rideState.rideDetails.id
                    is RideState.GallaRo.DalriTec -> rideState.rides.first().id
                    else -> throw IllegalStateException()
                },
                vehicleId = vehicle.id
            ).map(PreAuthAmountMapper)
        }.applySchedulers()

        /**
         * Every emission schedules a hide, even when it is None. An error ends the chain and is
         * logged, and nothing resubscribes until the next resume.
         */
        amount
            .subscribe({
                showPreAuthAmount(it.toNullable())
                scheduleAutoHide(seconds = 6L)
            }, PreAuthErrorLogger)
            .disposeOnPause()
    }

    private fun updateRideType(rideState: RideState) {
        rideType = when (rideState) {
            is SingleRide.InNormalRide -> "single"
            is RideState.GallaRo.DalriTec -> "group"
            else -> ""
        }
    }

    private fun showPreAuthAmount(preAuthAmount: PreAuthAmount?) {
        preAuthAmount?.let {
            isPreAuthNotificationVisible = true
            description = preAuthTextMapper.formatPreAuthAmount(it.value, it.currency)
        }
    }

    /**
     * Pausing before the timer fires disposes it, so hidePreAuth is not called from here.
     */
    private fun scheduleAutoHide(seconds: Long) {
        Observable.timer(seconds, TimeUnit.SECONDS, schedulerProvider.computationScheduler)
            .subscribe({
                hidePreAuth()
            }, TimerErrorLogger).disposeOnPause()
    }

    /**
     * Public, so it can also be called from outside this class.
     */
    fun hidePreAuth() {
        isPreAuthNotificationVisible = false
    }
}
