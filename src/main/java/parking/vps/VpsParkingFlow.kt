/*
 * Declares what callers use to run the VPS parking override: reading and setting the entry point,
 * checking eligibility, building the confirmation sheet as a route, and resetting.
 */
package parking.vps

import com.aldenor.shell.model.Vehicle
import f10.ParkingModel
import f10.VpsFlowEntryPoint
import routes.RouteTag

/**
 * Boundary for the VPS parking override flow.
 */
interface VpsParkingFlow {
    var currentEntryPoint: VpsFlowEntryPoint

    fun isAccurateParkingActive(): Boolean
    fun isScooterEligible(vehicleType: Vehicle.Type): Boolean

    fun createBottomSheet(
        parkingModel: ParkingModel,
        vehicle: Vehicle?
    ): RouteTag

    fun showConfirmationScreen(parkingModel: ParkingModel, vehicle: Vehicle?)

    fun reset()
}
