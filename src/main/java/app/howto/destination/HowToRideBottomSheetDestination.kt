/*
 * Route tag carrying the arguments for a how-to-ride bottom sheet: mode, optional vehicle, and two
 * flags that default to false.
 */
package app.howto.destination

import com.aldenor.howto.contract.model.HowToModeType
import com.aldenor.shell.model.Vehicle
import routes.RouteTag

data class HowToRideBottomSheetDestination(
    val modeType: HowToModeType,
    val vehicle: Vehicle?,
    val isFreeRide: Boolean = false,
    val isConfirmPaymentOnly: Boolean = false
) : RouteTag
