/*
 * Drives the VPS accurate-parking override. It builds the confirmation bottom sheet for a parking
 * model, and the sheet's callbacks either open the parking route in override mode or report the
 * ride as unsuccessful. The only mutable state is entryPoint: openParkingFlow, updateEntryPoint
 * and reset write it, and the override checks read it. Flag values are fetched on every property
 * access, so thresholds and the QR setting reflect the flag at the moment the route opens.
 */
package parking.vps

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.shell.model.Vehicle
import f10.ParkingModel
import f10.VpsFlowEntryPoint
import featureflags.FeatureFlagUseCase
import h10.VpsBottomSheetFactory
import jo.ParkingRoute
import app.rental.RideDoneCallback
import app.rental.RideError
import app.navigation5.NavigationController
import app.resources2.ResourceProvider

class VpsParkingUseCase(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val router: NavigationController,
    private val tracker: VpsParkingTracker,
    private val rideTracker: RideDoneCallback,
    private val resourceProvider: ResourceProvider
) {
    /**
     * Starts at NOT_STARTED. Only the two ACCURATE_PARKING_OVERRIDE values count as being in the
     * override flow.
     */
    var entryPoint: VpsFlowEntryPoint = VpsFlowEntryPoint.NOT_STARTED
        private set

    /**
     * Null when the flag supplies no value, and then passed on unchanged as the route's threshold
     * for MPZ.
     */
    val mandatoryThreshold: Double?
        get() = featureFlagUseCase.getDouble(AccurateParkingFlags, AccurateParkingFlags.mandatoryThresholdKey)

    val noParkingThreshold: Double?
        get() = featureFlagUseCase.getDouble(AccurateParkingFlags, AccurateParkingFlags.noParkingThresholdKey)

    /**
     * True only when the flag is enabled and an override entry point is set, so reset makes it
     * false even with the flag on.
     */
    val isAccurateParkingActive: Boolean
        get() = featureFlagUseCase.isEnabled(AccurateParkingFlags) && isInOverrideFlow

    val isInOverrideFlow: Boolean
        get() = entryPoint in listOf(
            VpsFlowEntryPoint.ACCURATE_PARKING_OVERRIDE_MPZ,
            VpsFlowEntryPoint.ACCURATE_PARKING_OVERRIDE_NPZ
        )

    /**
     * The elvis operator binds tighter than &&, so a missing parameter value counts as false
     * without skipping the flag check.
     */
    val isQrScannerEnabled: Boolean
        get() = featureFlagUseCase.isEnabled(AccurateParkingFlags) &&
            featureFlagUseCase.getFlagValue(AccurateParkingFlags, AccurateParkingFlags.qrScannerKey) ?: false

    /**
     * Returns false once an override is running, so a scooter is not offered it again until reset
     * or another entry point is set.
     */
    fun isScooterOverrideEligible(vehicleType: Vehicle.Type): Boolean =
        featureFlagUseCase.isEnabled(AccurateParkingFlags) &&
            vehicleType == Vehicle.Type.SCOOTER &&
            !isInOverrideFlow

    private fun openParkingFlow(
        entryPoint: VpsFlowEntryPoint,
        vehicle: Vehicle,
        isQrScannerEnabled: Boolean,
        skipParkingSpotProximityCheck: Boolean,
        accuracyThreshold: Double?
    ) {
        // The entry point is stored before navigating, so the override state already holds when
        // the parking route opens.
        this.entryPoint = entryPoint
        router.navigateTo(
            ParkingRoute(
                vehicle = vehicle,
                isQrScannerEnabled = isQrScannerEnabled,
                skipParkingSpotProximityCheck = skipParkingSpotProximityCheck,
                mandatoryAccuracyThreshold = accuracyThreshold
            )
        )
    }

    fun updateEntryPoint(entryPoint: VpsFlowEntryPoint) {
        this.entryPoint = entryPoint
    }

    fun reset() {
        entryPoint = VpsFlowEntryPoint.NOT_STARTED
    }

    private fun routeToAccurateParking(vehicle: Vehicle?, parkingModel: ParkingModel) {
        // MPZ pairs with mandatoryThreshold and NPZ with noParkingThreshold. For example, NPZ with
        // a flag value of 5.0 opens the route with mandatoryAccuracyThreshold 5.0.
        val newEntryPoint = when (parkingModel) {
            ParkingModel.MPZ -> VpsFlowEntryPoint.ACCURATE_PARKING_OVERRIDE_MPZ
            ParkingModel.NPZ -> VpsFlowEntryPoint.ACCURATE_PARKING_OVERRIDE_NPZ
        }
        val threshold = when (parkingModel) {
            ParkingModel.MPZ -> mandatoryThreshold
            ParkingModel.NPZ -> noParkingThreshold
        }
        // The click is tracked before requireNotNull. A null vehicle still sends the event, then
        // throws IllegalArgumentException before any navigation or entry-point change.
        tracker.trackVpsClicked(vehicle, parkingModel)
        openParkingFlow(
            entryPoint = newEntryPoint,
            vehicle = requireNotNull(vehicle),
            isQrScannerEnabled = isQrScannerEnabled,
            skipParkingSpotProximityCheck = true,
            accuracyThreshold = threshold
        )
    }

    /**
     * Neither navigates nor changes entryPoint. It records the relocate tap and reports an
     * unsuccessful ride with the error for this parking model.
     */
    private fun startRide(vehicle: Vehicle?, parkingModel: ParkingModel) {
        val error = when (parkingModel) {
            ParkingModel.MPZ -> VpsFlowEntryPoint.ACCURATE_PARKING_OVERRIDE_MPZ.toRideError()
            ParkingModel.NPZ -> VpsFlowEntryPoint.ACCURATE_PARKING_OVERRIDE_NPZ.toRideError()
        }

        tracker.trackRelocateClicked(vehicle, parkingModel)

        rideTracker.rideDoneUnsuccessful(vehicle, error, false, null)
    }

    fun buildConfirmationSheet(
        parkingModel: ParkingModel,
        vehicle: Vehicle?
    ): OctopusBottomSheetConfig {
        // Computed once when the sheet is built and reused by onDismissed. Both branches map to
        // override entry points, so toRideError never reaches its error branch here.
        val rideError = when (parkingModel) {
            ParkingModel.MPZ -> VpsFlowEntryPoint.ACCURATE_PARKING_OVERRIDE_MPZ.toRideError()
            ParkingModel.NPZ -> VpsFlowEntryPoint.ACCURATE_PARKING_OVERRIDE_NPZ.toRideError()
        }
        // Each action callback runs its own step first and then dismisses the sheet.
        return VpsBottomSheetFactory.create(
            parkingModel = parkingModel,
            resourceProvider = resourceProvider,
            onUseAccurateParking = { sheet ->
                routeToAccurateParking(vehicle, parkingModel)
                sheet.dismiss()
            },
            onRelocate = { sheet ->
                startRide(vehicle, parkingModel)
                sheet.dismiss()
            },
            onDismissed = {
                rideTracker.rideDoneUnsuccessful(vehicle, rideError, false, null)
            }
        )
    }

    /**
     * Only the two override entry points convert. Any other value, such as NOT_STARTED, throws
     * IllegalStateException from error().
     */
    fun VpsFlowEntryPoint.toRideError(): RideError =
        when (this) {
            VpsFlowEntryPoint.ACCURATE_PARKING_OVERRIDE_MPZ -> RideError.VehicleOutOfMandatoryParkingZone(null)
            VpsFlowEntryPoint.ACCURATE_PARKING_OVERRIDE_NPZ -> RideError.VehicleInNoParkingArea(canBeOverridden = false)
            else -> error("Could not convert to RideError: unsupported VpsFlowEntryPoint ($this).")
        }
}
