/*
 * Route tag for a how-to-ride screen, naming the Activity class to open; mode defaults to SAFETY
 * and vehicle type to UNKNOWN.
 */
package app.howto.destination

import android.app.Activity
import com.aldenor.howto.contract.model.HowToModeType
import com.aldenor.shell.model.Vehicle
import routes.RouteTag

data class HowToRideDestination(
    val activityType: Class<out Activity>,
    val modeType: HowToModeType = HowToModeType.SAFETY,
    val vehicleType: Vehicle.Type = Vehicle.Type.UNKNOWN
) : RouteTag
