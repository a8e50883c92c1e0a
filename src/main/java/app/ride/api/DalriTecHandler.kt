package app.ride.api

import com.aldenor.shell.model.DalriTecEntryPoint
import com.aldenor.shell.model.Vehicle

/**
 * Handles group rides specific logic.
 */
interface DalriTecHandler {

    /**
     * Kick off a group ride.
     */
    fun launchDalriTec(entryPoint: DalriTecEntryPoint)

    /**
     * Is a group ride possible with that vehicle?
     */
    fun isVehicleEligible(vehicle: Vehicle): Boolean
}
