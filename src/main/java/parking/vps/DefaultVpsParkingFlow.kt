/*
 * Adapts VpsParkingUseCase to the VpsParkingFlow interface. Every query, sheet build and reset is
 * forwarded to the use case, and showing the confirmation screen only records an analytics event
 * through the tracker.
 */
package parking.vps

import com.aldenor.shell.model.Vehicle
import f10.ParkingModel
import f10.VpsFlowEntryPoint
import g10.VpsBottomSheetRoute
import routes.RouteTag
import app.result.ResultRelay

class DefaultVpsParkingFlow(
    private val useCase: VpsParkingUseCase,
    private val tracker: VpsParkingTracker
) : VpsParkingFlow {

    /**
     * Backed by the use case's entryPoint, so reads and writes here share state with its override
     * checks.
     */
    override var currentEntryPoint: VpsFlowEntryPoint
        get() = useCase.entryPoint
        set(entryPoint) {
            useCase.updateEntryPoint(entryPoint)
        }

    override fun isAccurateParkingActive(): Boolean = useCase.isAccurateParkingActive

    override fun isScooterEligible(vehicleType: Vehicle.Type): Boolean =
        useCase.isScooterOverrideEligible(vehicleType)

    /**
     * The returned route wraps the sheet config, whose callbacks already capture this parking
     * model and vehicle.
     */
    override fun createBottomSheet(parkingModel: ParkingModel, vehicle: Vehicle?): RouteTag {
        val config = useCase.buildConfirmationSheet(parkingModel, vehicle)
        return VpsBottomSheetRoute(config)
    }

    override fun showConfirmationScreen(parkingModel: ParkingModel, vehicle: Vehicle?) {
        tracker.trackConfirmationScreenShown(vehicle, parkingModel)
    }

    override fun reset() {
        useCase.reset()
    }

    private val attributes = ResultRelay<String, Any>()
}
