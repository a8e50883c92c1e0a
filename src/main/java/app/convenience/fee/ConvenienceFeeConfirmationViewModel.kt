/*
 * Builds the state of a convenience fee sheet from the screen arguments and a penalty flag, and
 * turns the sheet's two button events into results. The init block sets the texts, the formatted
 * fee and both button actions once, and logs the view. Confirm marks the ride as confirmed and
 * publishes Accepted under the request code. FindParking loads the user's location and the nearby
 * parkings together, publishes the nearest spot that supports the vehicle and closes the sheet.
 */
package app.convenience.fee

import app.convenience.ConfirmedRideStore
import app.convenience.ConvenienceFeeResultStore
import app.convenience.contract.ConvenienceFeeContract
import app.location.UserLocationRepository
import app.navigation5.NavigationController
import app.pricing.format.PriceFormatter
import app.schedulers.SchedulerProvider
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.parking.ParkingRepository
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import location.distanceTo
import stringresources.R as StringR

/**
 * The convenience fee sheet of an ended ride outside the parking zones: paying confirms the fee
 * for the ride, reparking picks the nearest parking spot for the vehicle; the answer is published
 * under the request code. A waived fee is confirmed the same way and closes through its notice.
 */
class ConvenienceFeeConfirmationViewModel internal constructor(
    private val arguments: ConvenienceFeeArguments,
    private val resultStore: ConvenienceFeeResultStore,
    private val confirmedRideStore: ConfirmedRideStore,
    flagChecker: ConvenienceFeeFlagChecker,
    private val analytics: ConvenienceFeeAnalyticsFragment,
    priceFormatter: PriceFormatter,
    private val parkingRepository: ParkingRepository,
    private val locationRepository: UserLocationRepository,
    private val router: NavigationController,
    private val schedulers: SchedulerProvider
) : BaseUdfViewModel<ConvenienceFeeAction, ConvenienceFeeConfirmationState>(ConvenienceFeeConfirmationState()) {

    override val screenName: String = "ConvenienceFeeConfirmation"

    /**
     * Read once when the view model is built; later flag changes reach neither the texts nor the
     * analytics calls.
     */
    private val isPenaltyEnabled = flagChecker.isParkingPenaltyEnabled()

    init {
        val fee = arguments.convenienceFee
        val formattedFee = priceFormatter.formatAmount(fee.amount, fee.currency)
        emit {
            // A waived fee wins over the penalty texts; with neither, the default state's texts
            // stay.
            val texts = when {
                fee.waived -> copy(
                    titleText = StringR.string.convenience_fee_exemption_title,
                    descriptionText = StringR.string.convenience_fee_exemption_description,
                    primaryButtonText = StringR.string.convenience_fee_exemption_confirm
                )
                isPenaltyEnabled -> copy(
                    titleText = StringR.string.parking_penalty_confirmation_title,
                    descriptionText = StringR.string.parking_penalty_confirmation_description,
                    primaryButtonText = StringR.string.parking_penalty_confirmation_pay
                )
                else -> this
            }
            // The fee and both actions are set in all three cases. The primary action carries
            // fee.waived, so the handler can tell a waiver from a payment.
            texts.copy(
                fee = formattedFee,
                primaryButtonAction = { sendEvent(ConvenienceFeeAction.Confirm(fee.waived)) },
                secondaryButtonAction = { sendEvent(ConvenienceFeeAction.FindParking(arguments.vehicle.type)) }
            )
        }
        if (fee.waived) analytics.trackExemptionViewed() else analytics.trackConfirmationViewed(isPenaltyEnabled)
    }

    override fun handleViewEvent(event: ConvenienceFeeAction) {
        when (event) {
            is ConvenienceFeeAction.Confirm -> {
                // Steps run in order: payment analytics only for a real fee, then the ride is
                // stored as confirmed, then Accepted is published. A waiver keeps the sheet open
                // to show its notice; a payment pops it.
                if (!event.isConvenienceFeeWaived) analytics.trackPayment(isPenaltyEnabled)
                confirmedRideStore.setConfirmedRide(arguments.rideId)
                resultStore.publishResult(arguments.requestCode, ConvenienceFeeContract.Result.Accepted)
                if (event.isConvenienceFeeWaived) emit { copy(isConvenienceFeeWaivedConfirmed = true) } else router.popBackStack()
            }

            is ConvenienceFeeAction.FindParking -> {
                analytics.trackRepark(isPenaltyEnabled)
                // The loading flag is reset only on error; on success the sheet is popped instead.
                emit { copy(isSecondaryButtonLoading = true) }
                // zip waits for both sources and fails if either one fails. Parkings that don't
                // support the vehicle type are dropped and the rest are sorted by distance to the
                // user: A at 200 m, B at 50 m but unsupported and C at 120 m give C, then A.
                Single.zip(locationRepository.fetchUserLocation(), parkingRepository.getNearbyParkings(), BiFunction { location, parkings ->
                    parkings.filter { it.isParkingSupported(event.vehicleType) }.sortedBy { it.location.distanceTo(location) }
                })
                    .subscribeOn(schedulers.ioScheduler)
                    .observeOn(schedulers.mainThreadScheduler)
                    .executeSingle(onSuccess = { parkings ->
                        parkings.firstOrNull()?.let { nearest ->
                            resultStore.publishResult(arguments.requestCode, ConvenienceFeeContract.Result.SelectParkingSpot(nearest.id))
                        }
                        router.popBackStack()
                    }, onError = { emit { copy(isSecondaryButtonLoading = false) } })
            }
        }
    }
}
